/*
 * Lists the videos the user has downloaded, as saved in shared preferences, and lets the user open
 * one in VideoStreamActivity or remove it. Spork.bind in onViewCreated fills the bound fields.
 * onActivityCreated then loads the list, builds the adapter with a RemoveListener and sets the
 * click listener. A removal changes the fragment's list, writes the whole list back to preferences
 * and refreshes the adapter.
 */
package com.velsaza.wathiqapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.models.Videos;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.interfaces.OnItemClickListener;
import com.velsaza.wathiqapp.ui.activity.VideoStreamActivity;
import com.velsaza.wathiqapp.ui.adapter.LibraryVideoAdapter;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;

import java.util.ArrayList;

public class ProfileLibraryFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView libraryRecyclerView;
    @BindView(R.id.content)
    View contentView;
    @BindComponent
    Cache cache;
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;
    /**
     * Starts empty and is replaced in onActivityCreated with the list read from preferences. The
     * remove callback edits this list.
     */
    private ArrayList<Videos> videos = new ArrayList<>();
    /**
     * Kept in a field so the remove and click callbacks can refresh it and read its data.
     */
    private LibraryVideoAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_library, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Spork.bind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Downloads are read once per onActivityCreated. Later removals are saved back through
        // updateUserDownloadedVideos.
        videos = SharedPreferencesUtil.getUserDownloadedVideos(getContext());
        Log.e("coursess", "" + videos.size());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new LibraryVideoAdapter(getContext(), videos, R.layout.childitem_expendable_video, languageRepo, new RemoveListener() {
            @Override
            public void onReomve(int position, Videos videos) {
                // The qualified name is needed because the callback's own parameter is also called
                // videos. Without it, the call would resolve to that single Videos parameter, not
                // the fragment's list.
                ProfileLibraryFragment.this.videos.remove(position);
                // The whole remaining list is written back, so the saved downloads match what the
                // screen shows.
                SharedPreferencesUtil.updateUserDownloadedVideos(getContext(), ProfileLibraryFragment.this.videos);
                // notifyDataSetChanged redraws every row, so after removing position 2 the item
                // that was at 3 is shown at 2.
                adapter.notifyDataSetChanged();
            }
        });

        libraryRecyclerView.setLayoutManager(layoutManager);
        libraryRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked item is taken from the adapter's data at that position, and its URL,
                // title and id go to the stream screen.
                Videos vivdeo = adapter.getData().get(position);
                goToVideoStream(vivdeo.getVideo_Url(), vivdeo.getVideoTitlte(), vivdeo.getId());

            }
        });
    }
    /**
     * Callback given to the adapter to report a removal, with the row position and that row's
     * video.
     */
    public interface RemoveListener {
        void onReomve(int position, Videos videos);
    }
    /**
     * The extras VideoUrl, name and Videoid carry the URL, title and id to VideoStreamActivity
     * under those exact keys.
     */
    private void goToVideoStream(String videoUrl, String name, String videoId) {
        Intent intent = new Intent(getContext(), VideoStreamActivity.class);
        intent.putExtra("VideoUrl", videoUrl);
        intent.putExtra("name", name);
        intent.putExtra("Videoid", videoId);
        startActivity(intent);
    }
}
