/*
 * Lists the stored notification titles, read once from preferences when the adapter is built, in
 * the order they were appended. There is no network call. The list has no click handling and no
 * paging.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.interfaces.EndlessRecyclerOnScrollLinear;
import com.velsaza.wathiqapp.ui.adapter.StringAdapter;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.annotations.BindComponent;

/**
 * The push notifications received so far, by title.
 */
public class NotificationsListActivity extends ParentListActivity {
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;
    /**
     * Set in getLayoutManger. getScrollListener hands this field to the listener, so the layout
     * manager must be created first or the listener gets null.
     */
    private LinearLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.notifications_tittle);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Reuses the subject row layout. Notifications received after this read show only when a
        // new adapter is built.
        return new StringAdapter(this, SharedPreferencesUtil.getNotifications(this), R.layout.view_subject_adapter, languageRepo);
    }

    @Override
    public EndlessRecyclerOnScrollLinear getScrollListener() {
        // Loading more does nothing, because the whole list comes from preferences at once.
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
