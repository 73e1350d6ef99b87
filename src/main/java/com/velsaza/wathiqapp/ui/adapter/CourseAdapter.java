/*
 * Binds a list of Course records into a RecyclerView, one row per course, all built from the
 * single layout id passed in. onCreateViewHolder inflates a row, caches its child views in a
 * holder and attaches the shared item click listener. onBindViewHolder then fills the row with an
 * image fetched by Glide and with title, author, subject and video count read from the course.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.util.Log;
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

import java.util.List;

public class CourseAdapter extends ParentRecyclerAdapter<Course> {

    public CourseAdapter(Context context, List<Course> data, int layoutId, LanguageRepo lang) {
        super(context, data, layoutId, lang);
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout take its parameters from the
        // RecyclerView while leaving the RecyclerView to attach the row itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder constructor has already named the row root as the click target, so the
        // listener lands on that view and reports the holder's position on each click.
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder parentHolder, int position) {
        ViewHolder holder = (ViewHolder) parentHolder;
        Course course = data.get(position);
        Log.d("sss", Constants.IMAGE_Course_BASE_URL + course.getImage() + " ");
        // The image address is the course's image value appended to the fixed course image base
        // URL; Glide loads it into this row's image view, which may be a recycled one.
        Glide.with(context).load(Constants.IMAGE_Course_BASE_URL + course.getImage())
                .into(holder.couseImageView);
        // Title, author and subject take the language repository so each getter can return the
        // text for the current language.
        holder.courseName.setText(course.getCourseTittle(lang));
        holder.courseAuther.setText(course.getCourseAuther(lang));
        holder.courseSubject.setText(course.getCourseSubject(lang));
        holder.courseVideos.setText(course.getVideosCount());

    }

    /**
     * Looks up the row's child views once per inflated layout so that each bind only sets values.
     */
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

            // This must run before onCreateViewHolder calls setOnItemClickListener, or the click
            // handler falls back to itemView; here both are the same view.
            setClickableRootView(itemView);
        }
    }


}
