package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.interfaces.OnItemClickListener;

import java.util.List;

/**
 * Base adapter for the app's lists: holds the rows' data, the row layout, the language repo for
 * titles and the click listener that each subclass hands to its holders.
 */
public abstract class ParentRecyclerAdapter<T> extends RecyclerView.Adapter<ParentRecyclerViewHolder> {

    protected Context context;
    protected List<T> data;
    protected int layoutId;
    protected LanguageRepo lang;
    protected OnItemClickListener itemClickListener;

    public ParentRecyclerAdapter(Context context, List<T> data, int layoutId, LanguageRepo lang) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        this.lang = lang;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Appends the items to the list the adapter shows.
     */
    public void InsertAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void updateAll(List<T> items) {
        data = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
