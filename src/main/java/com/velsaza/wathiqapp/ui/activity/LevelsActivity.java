/*
 * Loads every level in one request when the screen opens and appends the result to the adapter.
 * The adapter is built in getAdapter with the cached user, which it uses to mark the user's level.
 * A row tap opens that level's subjects, and a subscribe tap opens the code screen. Both pass the
 * level id as "level_id".
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.LevelsResponse;
import com.velsaza.wathiqapp.data.models.Level;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.data.repos.LanguageRepoPreferencesImpl;
import com.velsaza.wathiqapp.interfaces.EndlessRecyclerOnScrollLinear;
import com.velsaza.wathiqapp.interfaces.OnItemClickListener;
import com.velsaza.wathiqapp.service.LevelService;
import com.velsaza.wathiqapp.service.impl.LevelServiceImpl;
import com.velsaza.wathiqapp.ui.adapter.LevelsAdapter;

import io.github.sporklibrary.annotations.BindComponent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All levels, the user's own marked; a level opens its subjects and the subscribe button of a level
 * the user lacks opens the code screen for it.
 */
public class LevelsActivity extends ParentListActivity {
    /**
     * Source of the level list. Its reply is handled in getLevels.
     */
    @BindComponent(LevelServiceImpl.class)
    LevelService levelService;
    @BindComponent(LanguageRepoPreferencesImpl.class)
    LanguageRepo languageRepo;
    /**
     * Holds the signed-in user, which is read once when the adapter is built.
     */
    @BindComponent
    Cache cache;
    /**
     * Set in getLayoutManger. getScrollListener hands this field to the listener, so the layout
     * manager must be created first or the listener gets null.
     */
    private LinearLayoutManager manager;
    private LevelsAdapter adapter;
    /**
     * The list given to the adapter at construction. It starts empty and fills when the reply
     * arrives.
     */
    private ArrayList<Level> levels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.levels_tittle);
        getLevels();
    }

    private void getLevels() {
        // The dialog stays up until one of the callbacks below hides it, whatever the outcome.
        showProgressDialog(R.string.loading);
        levelService.getLevels(new Callback<LevelsResponse>() {
            @Override
            public void onResponse(Call<LevelsResponse> call, Response<LevelsResponse> response) {
                hideProgressDialog();
                // A 2xx status only says the HTTP call worked. isSuccess on the body carries the
                // server's own verdict.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Appends the whole list at once. The callback relies on getAdapter having
                        // already set adapter.
                        adapter.InsertAll(response.body().getLevels());
                    } else {
                        // Shows the server's error text as sent.
                        showMessage(response.body().getError());
                    }
                } else {
                    // A non-2xx status and a failed call both show the same network error.
                    showMessage(R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<LevelsResponse> call, Throwable t) {
                hideProgressDialog();
                showMessage(R.string.network_error);
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // cache.getUser() is read only here, so a user change after this point does not reach this
        // adapter.
        adapter = new LevelsAdapter(this, levels, R.layout.view_level_adapter, languageRepo, new SubscribeListener() {
            @Override
            public void onSubscribeLevel(int position) {
                // The position indexes the adapter's current data, so it maps straight to that
                // level's id.
                goToSubscription(adapter.getData().get(position).getId());
            }
        }, cache.getUser());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                goToSubjects(adapter.getData().get(position).getId());
            }
        });
        return adapter;
    }

    private void goToSubjects(String levelId) {
        Intent intent = new Intent(this, SubjectActivity.class);
        // SubjectActivity reads the level from this "level_id" key.
        intent.putExtra("level_id", levelId);
        startActivity(intent);
    }

    private void goToSubscription(String levelId) {
        Intent intent = new Intent(this, SubscriptionCodeActivity.class);
        intent.putExtra("level_id", levelId);
        startActivity(intent);
    }

    @Override
    public EndlessRecyclerOnScrollLinear getScrollListener() {
        // Loading more does nothing, because all levels arrive in one request. The listener is
        // still returned to satisfy the parent class.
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
        // Rows are drawn with dividers.
        return true;
    }

    /**
     * Reports the adapter position of the level whose subscribe control was tapped.
     */
    public interface SubscribeListener {
        void onSubscribeLevel(int position);
    }
}
