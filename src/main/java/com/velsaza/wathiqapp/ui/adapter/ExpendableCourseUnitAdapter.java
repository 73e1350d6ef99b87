/*
 * Feeds an ExpandableListView from one list of units, where each unit is a group and the unit's
 * own video list supplies its children. There is no separate child structure: counts and items are
 * read straight off each unit every time the list asks. Group rows show the unit title and video
 * count, and child rows show the video title and duration, all without a language choice. Rows are
 * inflated only when the list hands in no view to reuse.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.models.Units;
import com.velsaza.wathiqapp.data.models.Videos;

import java.util.ArrayList;

public class ExpendableCourseUnitAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Units> unitsList;

    public ExpendableCourseUnitAdapter(final Context context, final ArrayList<Units> units) {
        this.context = context;
        // The list is kept as passed in, not copied, so later changes to it appear the next time
        // the list re-reads the adapter.
        unitsList = units;
    }


    @Override
    public Object getChild(final int groupPosition, final int childPosition) {

        // The group index picks the unit and the child index picks a video in that unit's list; an
        // index outside either list throws.
        return unitsList.get(groupPosition).getVideoList().get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {

        // Child ids are simply positions within their unit.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             final View convertView, final ViewGroup parent) {

        Videos video = (Videos) getChild(groupPosition, childPosition);
        View child = convertView;
        LayoutInflater layoutInflater = null;

        // The inflater is fetched only when there is no recycled row to reuse; a new row is
        // inflated without a parent.
        if (child == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = layoutInflater.inflate(R.layout.childitem_expendable_video, null);
        }

        TextView videoName = (TextView) child.findViewById(R.id.childitem_video_title);
        videoName.setText(video.getVideoTitlte());
        TextView videoDuration = (TextView) child.findViewById(R.id.childitem_video_duration);
        videoDuration.setText(video.getVideoDuration());


        return child;

    }

    @Override
    public int getChildrenCount(final int groupPosition) {

        // The child count is the size of the unit's own video list, read again on every call.
        return unitsList.get(groupPosition).getVideoList().size();
    }

    @Override
    public Object getGroup(final int groupPosition) {

        return unitsList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return unitsList.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {

        // Group ids are simply positions in the unit list.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
                             final ViewGroup parent) {

        Units unit = (Units) getGroup(groupPosition);
        View group = convertView;
        LayoutInflater layoutInflater = null;

        // A recycled group row is reused and only its two texts are overwritten below.
        if (group == null) {

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            group = layoutInflater.inflate(R.layout.groupitem_expandable_unit, null);
        }

        TextView unitName = (TextView) group.findViewById(R.id.group_unit_name);
        unitName.setText(unit.getUnit_title());
        TextView unitDuration = (TextView) group.findViewById(R.id.group_unit_duration);
        // Shows the unit's video count as returned by the unit.
        unitDuration.setText(unit.getUnit_VideosCount());
        return group;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }
}
