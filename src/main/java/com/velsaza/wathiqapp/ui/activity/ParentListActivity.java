/*
 * Provides a shared list screen. onCreate binds the base list layout, makes the toolbar the action
 * bar, and then wires the RecyclerView from four hooks that each subclass implements.
 * InitComponent asks for the divider flag, the layout manager, the adapter and the scroll listener
 * in that order. A subclass can therefore keep the manager it returns and reuse it when it builds
 * the scroll listener. showMessage shows long toasts anchored on the content view.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.interfaces.EndlessRecyclerOnScrollLinear;
import com.velsaza.wathiqapp.util.CustomDivider;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;

@BindLayout(R.layout.activity_base_list)
public abstract class ParentListActivity extends ParentActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.content)
    View containtView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spork.bind(this);
        setSupportActionBar(toolbar);
        // Tapping the toolbar's first child view behaves like the back button.
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        InitComponent();

    }

    private void InitComponent() {
        if (hasDivider()) {
            // The cast requires getLayoutManger to return a LinearLayoutManager whenever
            // hasDivider is true, because the divider copies its orientation. getLayoutManger is
            // called again below, so it may run twice.
            CustomDivider customDivider = new CustomDivider(this, ((LinearLayoutManager) getLayoutManger()).getOrientation());
            recyclerView.addItemDecoration(customDivider);
        }
        recyclerView.setLayoutManager(getLayoutManger());
        recyclerView.setAdapter(getAdapter());

        recyclerView.addOnScrollListener(getScrollListener());

    }

    void showMessage(String message) {
        showLongToast(containtView, message);

    }

    void showMessage(int res) {
        showLongToast(containtView, res);
    }

    public abstract RecyclerView.Adapter getAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManger();


    public abstract EndlessRecyclerOnScrollLinear getScrollListener();

    public abstract boolean hasDivider();

}
