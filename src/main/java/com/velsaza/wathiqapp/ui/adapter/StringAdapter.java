/*
 * Binds a list of Notifications into recycler rows and shows only each notification's title in the
 * tv_text view. The context, data list, layout id, language repo and click listener are inherited
 * from ParentRecyclerAdapter. onCreateViewHolder builds a row holder and gives it the shared click
 * listener, and onBindViewHolder fills that row for one position.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.models.Notifications;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

import java.util.List;

public class StringAdapter extends ParentRecyclerAdapter<Notifications> {

    public StringAdapter(Context context, List<Notifications> data, int layoutId, LanguageRepo lang){
        super(context, data, layoutId, lang);
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because RecyclerView attaches each
        // row view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // The position indexes straight into the inherited data list, so it must lie between zero
        // and the list size minus one.
        Notifications notification = data.get(position);
        vh.title.setText(notification.getTittle());

    }


    private class ViewHolder extends ParentRecyclerViewHolder {

        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_text);
            setClickableRootView(itemView);
        }
    }

}
