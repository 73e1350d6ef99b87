/*
 * Builds the list from the courses stored in preferences when the adapter is created. There is no
 * network call and no paging. A tap puts the chosen course in the shared cache, then opens its
 * details with the id as the "course_id" extra.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.interfaces.EndlessRecyclerOnScrollLinear;
import com.velsaza.wathiqapp.interfaces.OnItemClickListener;
import com.velsaza.wathiqapp.ui.adapter.LibraryAdapter;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.annotations.BindComponent;

/**
 * The courses the user added to the library; a course opens its details.
 */
public class MyLibraryActivity extends ParentListActivity {
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;
    /**
     * Carries the tapped course to the details screen.
     */
    @BindComponent
    Cache cache;
    /**
     * Set in getLayoutManger. getScrollListener hands this field to the listener, so the layout
     * manager must be created first or the listener gets null.
     */
    private LinearLayoutManager manager;
    private LibraryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.library_tittle);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The library is read from preferences only here, so courses added later show only when a
        // new adapter is built.
        adapter = new LibraryAdapter(this, SharedPreferencesUtil.getLibrary(this), R.layout.view_library_adapter, languageRepo);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Course course = adapter.getData().get(position);
                // The course is cached before the details screen starts, so that screen can use it
                // together with the id extra.
                cache.setCourse(course);
                goToCourseDetail(course.getId());
            }
        });
        return adapter;
    }

    private void goToCourseDetail(String courseId) {
        Intent courseDetails = new Intent(this, CourseDetailsActivity.class);
        courseDetails.putExtra("course_id", courseId);
        startActivity(courseDetails);
    }

    @Override
    public EndlessRecyclerOnScrollLinear getScrollListener() {
        // Loading more does nothing, because the whole library is already in memory.
        return new EndlessRecyclerOnScrollLinear(manager) {
            @Override
            public void onLoadMore(int page) {

            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        manager = new LinearLayoutManager(this);
        return manager;
    }

    @Override
    public boolean hasDivider() {
        return true;
    }
}
