/*
 * Lists courses on the home screen followed by one extra trailing row. The item count is always
 * the course count plus one, and the last position gets its own view type. For that position
 * onCreateViewHolder inflates the separate "more" layout and onBindViewHolder chooses its label
 * from the levels value; every other position binds a course the same way as the plain course
 * list. updateAll stores the new levels value before passing the data on to the parent adapter.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseAdapter extends ParentRecyclerAdapter<Course> {

    /**
     * The two view type values only have to differ; getItemViewType returns them and
     * onCreateViewHolder branches on them.
     */
    private int ITEM_VIEW = 0;
    private int MORE_VIEW = 1;
    private int moreLayoutId;
    /**
     * Selects the trailing row's label; 0 picks the subscribe title.
     */
    private int levels;

    public HomeCourseAdapter(Context context, List<Course> data, int layoutId, int moreLayoutId, LanguageRepo lang, int levels) {
        super(context, data, layoutId, lang);
        this.moreLayoutId = moreLayoutId;
        this.levels = levels;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the last position reaches this branch and
        // gets the more layout.
        if (viewType == MORE_VIEW) {
            View view = LayoutInflater.from(context).inflate(moreLayoutId, parent, false);
            MoreViewHolder holder = new MoreViewHolder(view);
            holder.setOnItemClickListener(itemClickListener);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.setOnItemClickListener(itemClickListener);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder parentHolder, int position) {
        // This test matches getItemViewType, so each cast below meets the holder type created for
        // that position. With 3 courses the count is 4: positions 0 to 2 bind courses and position
        // 3 is the more row.
        if (position != getItemCount() - 1) {
            ViewHolder holder = (ViewHolder) parentHolder;
            Course course = data.get(position);
            Glide.with(context).load(Constants.IMAGE_Course_BASE_URL + course.getImage())
                    .into(holder.couseImageView);
            holder.courseName.setText(course.getCourseTittle(lang));
            holder.courseAuther.setText(course.getCourseAuther(lang));
            holder.courseSubject.setText(course.getCourseSubject(lang));
            holder.courseVideos.setText(course.getVideosCount());
        } else {
            // For any other levels value, the more row shows the "more" text of its layout.
            if (levels == 0) {
                // A levels value of 0 sets the trailing row to the subscribe title.
                MoreViewHolder holder = (MoreViewHolder) parentHolder;
                holder.textView.setText(R.string.subscripe_tittle);
            } else {
                ((MoreViewHolder) parentHolder).textView.setText(R.string.more);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Adds one for the trailing row; with no courses the count is 1 and only the more row is
        // shown.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position, which is one past the last course, gets the more type.
        if (position == getItemCount() - 1)
            return MORE_VIEW;

        return ITEM_VIEW;
    }

    private class ViewHolder extends ParentRecyclerViewHolder {
        ImageView couseImageView;
        TextView courseName, courseAuther, courseVideos, courseSubject;

        ViewHolder(View itemView) {
            super(itemView);
            couseImageView = (ImageView) itemView.findViewById(R.id.iv_course_image);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_tittle);
            courseAuther = (TextView) itemView.findViewById(R.id.tv_course_auther);
            courseVideos = (TextView) itemView.findViewById(R.id.tv_course_videos);
            courseSubject = (TextView) itemView.findViewById(R.id.tv_course_subject);

            setClickableRootView(itemView);
        }
    }

    /**
     * Holds the trailing row's single label; the whole row is the click target, so a click reports
     * the last position to the shared listener.
     */
    private class MoreViewHolder extends ParentRecyclerViewHolder {
        TextView textView;

        MoreViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_more);
            setClickableRootView(itemView);
        }
    }

    public void updateAll(ArrayList<Course> data, int levels) {
        // levels is updated before the data refresh so that any bind the refresh triggers reads
        // the new value for the trailing row.
        this.levels = levels;
        super.updateAll(data);
    }
}
