/*
 * Shows the current user's subscribed levels in a divided linear list and lets them open a level
 * picker to add more. The list data always comes from the cached user. getAdapter builds the
 * adapter from it, and onResume pushes a fresh copy into that same adapter, so levels gained while
 * another screen was in front show up on return. The adapter and manager fields are filled by the
 * overridden factory methods and read later by onResume and the scroll listener.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.interfaces.EndlessRecyclerOnScrollLinear;
import com.velsaza.wathiqapp.ui.adapter.SubscribtionListAdapter;

import io.github.sporklibrary.annotations.BindComponent;

public class SubscribtionListActivity extends ParentListActivity {

    private SubscribtionListAdapter adapter;
    @BindComponent
    Cache cache;
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;
    private LinearLayoutManager manager;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.subscripe_tittle);
        createOptionsMenu(R.menu.course_menu);
        user = cache.getUser();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        user = cache.getUser();

        adapter = new SubscribtionListAdapter(this, user.getUserLevels(), R.layout.view_subscription_rv, languageRepo);

        return adapter;
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    @Override
    public EndlessRecyclerOnScrollLinear getScrollListener() {
        return new EndlessRecyclerOnScrollLinear(manager) {
            @Override
            public void onLoadMore(int current_page) {

            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        manager = new LinearLayoutManager(this);
        return manager;
    }

    /**
     * Opens LevelsActivity with the "levels" extra set to false and request code 11; the list is
     * refreshed by onResume when this screen comes back.
     */
    void updateLevel() {
        Intent intent = new Intent(this, LevelsActivity.class);
        intent.putExtra("levels", false);
        startActivityForResult(intent, 11);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_subscribe) {
            updateLevel();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {

        // Relies on adapter having been set by getAdapter, and re-reads the cache because another
        // screen may have replaced the user.
        user = cache.getUser();
        adapter.updateAll(user.getUserLevels());

        super.onResume();
    }
}
