/*
 * Lists the courses saved in the user's library, one row per course built from the given layout.
 * Each row gets a Glide-loaded image, a localized title and author, and the course's video count.
 * Clicking anywhere on the row goes through the shared item click listener that onCreateViewHolder
 * attaches.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Constants;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

import java.util.List;

public class LibraryAdapter extends ParentRecyclerAdapter<Course> {


    public LibraryAdapter(Context context, List<Course> data, int layoutId, LanguageRepo lang) {
        super(context, data, layoutId, lang);
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the one layout id given to the constructor; a new holder caches its child
        // views and has the shared click listener attached.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder parentHolder, final int position) {
        ViewHolder holder = (ViewHolder) parentHolder;
        Course course = data.get(position);
        // The image address is the course's image value appended to the fixed course image base
        // URL, loaded by Glide into this row's image view.
        Glide.with(context).load(Constants.IMAGE_Course_BASE_URL + course.getImage())
                .into(holder.couseImageView);
        // Title and author take the language repository so the text matches the current language.
        holder.courseName.setText(course.getCourseTittle(lang));
        holder.courseAuther.setText(course.getCourseAuther(lang));
        holder.courseVideos.setText(course.getVideosCount());



    }

    private class ViewHolder extends ParentRecyclerViewHolder {
        ImageView couseImageView;
        TextView courseName, courseAuther, courseVideos;
        ImageButton courdeDelete;

        ViewHolder(View itemView) {
            super(itemView);
            couseImageView = (ImageView) itemView.findViewById(R.id.iv_course_image);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_tittle);
            courseAuther = (TextView) itemView.findViewById(R.id.tv_course_auther);
            courseVideos = (TextView) itemView.findViewById(R.id.tv_course_videos);
            courdeDelete = (ImageButton) itemView.findViewById(R.id.btn_delete_course);

            // Makes the whole row the click target before the adapter attaches the item click
            // listener.
            setClickableRootView(itemView);
        }
    }


}
