/*
 * Drives an ExpandableListView in which each group is a course unit and each child is one of that
 * unit's videos. Groups come from the header list, and children are looked up in a map keyed by
 * the same unit objects, so the two structures must stay in step; insertAll rebuilds both from
 * each unit's own video list. Group and child rows are inflated only when the list offers no view
 * to reuse. Each child row shows a localized title and a download button that reports the group
 * position, child position and video to the listener supplied by the course details screen.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.models.Units;
import com.velsaza.wathiqapp.data.models.Videos;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.ui.activity.CourseDetailsActivity;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    ProgressBar progressBar;
    TextView progress;
    private LanguageRepo languageRepo;
    private Context _context;
    private List<Units> _listDataHeader; // header titles
    /**
     * Keyed by the very unit objects held in the header list; getChild and getChildrenCount need
     * every header to be present as a key.
     */
    private HashMap<Units, List<Videos>> _listDataChild;
    private CourseDetailsActivity.VideoDownloadListener videoDownloadListener;

    public ExpandableListAdapter(Context context, List<Units> listDataHeader,
                                 HashMap<Units, List<Videos>> listChildData,
                                 LanguageRepo languageRepo,
                                 CourseDetailsActivity.VideoDownloadListener videoDownloadListener) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.languageRepo = languageRepo;
        this.videoDownloadListener = videoDownloadListener;

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the unit at groupPosition, then that unit's video list from the map, then the
        // video at childPosition.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions; because hasStableIds returns false, the list does not rely
        // on them surviving a data change.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final Videos video = (Videos) getChild(groupPosition, childPosition);

        // A recycled row is reused as is; a new one is inflated with no parent, so the layout root
        // gets no parent-derived parameters.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.childitem_expendable_video, null);
        }

        TextView txtListChildVideoTitle = (TextView) convertView.findViewById(R.id.childitem_video_title);
        txtListChildVideoTitle.setText(video.getTittle(languageRepo));
        // A fresh listener is set on every bind, replacing the one left from the view's earlier
        // use, so a click reports this row's current positions and video.
        convertView.findViewById(R.id.download_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDownloadListener.onVideoDownload(groupPosition, childPosition, video);
            }
        });

        isContain(video.getId());
        return convertView;
    }


    private String toMinutes(long millis) {
        // Integer division drops the remainders at each step: 150000 ms gives 150 s, which gives
        // "2".
        return String.valueOf(millis / 1000L / 60L);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Units unit = (Units) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.groupitem_expandable_unit, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.group_unit_name);
        lblListHeader.setText(unit.getTittle(languageRepo));

        TextView unitDuration = (TextView) convertView.findViewById(R.id.group_unit_duration);
        // Concatenating with an empty string turns the int size into a String, so setText shows
        // the number instead of treating it as a resource id.
        unitDuration.setText("" + unit.getVideoList().size());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void insertAll(List<Units> units) {
        // The header list is replaced by a fresh ArrayList, whereas the child map stays the same
        // object and is cleared in place.
        this._listDataHeader = new ArrayList<>();

        this._listDataChild.clear();
        this._listDataHeader.addAll(units);
        // Each unit becomes a key for its own video list, so its child count matches the number
        // shown in its group row.
        for (Units unit : units) {
            Log.e("VVV", "" + unit.getVideoList().size());
            this._listDataChild.put(unit, unit.getVideoList());
        }

        // Makes the list re-read group and child counts and redraw its rows after the rebuild.
        notifyDataSetChanged();
    }

    private boolean isContain(String videoid) {
        // Scans the downloaded videos stored in shared preferences, matching ids without regard to
        // case; returns false when none match.
        for (Videos v : SharedPreferencesUtil.getUserDownloadedVideos(_context)) {
            if (videoid.equalsIgnoreCase(v.getId()))
                return true;
        }
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
}
