/*
 * Lists the videos in the user's library, each row showing the localized video title and a remove
 * icon. Tapping the icon hands the row position and its video to the remove listener from the
 * profile library fragment. Tapping elsewhere on the row goes to the shared item click listener
 * that onCreateViewHolder attaches.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.models.Videos;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.ui.fragment.ProfileLibraryFragment;

import java.util.ArrayList;

public class LibraryVideoAdapter extends ParentRecyclerAdapter<Videos> {
    private ProfileLibraryFragment.RemoveListener removeListener;


    /**
     * Constructor
     *
     * @param context  activity context
     * @param data     data items
     * @param layoutId item layout id
     */
    public LibraryVideoAdapter(Context context, ArrayList<Videos> data, int layoutId, LanguageRepo lang, ProfileLibraryFragment.RemoveListener removeListener) {
        super(context, data, layoutId, lang);
        this.removeListener = removeListener;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the one layout id given to the constructor.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder parentHolder, final int position) {
        ViewHolder holder = (ViewHolder) parentHolder;
        final Videos videos = data.get(position);
        // The title is chosen through the language repository.
        holder.txtListChildVideoTitle.setText(videos.getTittle(lang));

        // The icon view carries the download_video id, and its image is set to the delete icon on
        // every bind.
        holder.remove.setImageResource(R.drawable.ic_delete);
        // A new listener is set on each bind, replacing the one from the view's earlier use, so a
        // tap reports this row's position and video.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeListener.onReomve(position, videos);

            }
        });


    }

    private class ViewHolder extends ParentRecyclerViewHolder {
        TextView txtListChildVideoTitle;
        ImageView remove;

        ViewHolder(View itemView) {
            super(itemView);
            txtListChildVideoTitle = (TextView) itemView.findViewById(R.id.childitem_video_title);
            // Found by the download_video id and used here as the remove button.
            remove = (ImageView) itemView.findViewById(R.id.download_video);

            setClickableRootView(itemView);
        }
    }
}
