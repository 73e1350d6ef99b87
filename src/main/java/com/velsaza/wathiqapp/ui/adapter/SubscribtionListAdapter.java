/*
 * Lists Level items as recycler rows, each showing a level title chosen with the inherited
 * LanguageRepo and an end date. Holders are built in onCreateViewHolder with the shared click
 * listener and filled in onBindViewHolder. ProfileInformationFragment feeds it the current user's
 * levels.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.models.Level;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

import java.util.List;

public class SubscribtionListAdapter extends ParentRecyclerAdapter<Level> {

    public SubscribtionListAdapter(Context context, List<Level> data, int layoutId, LanguageRepo lang){
        super(context, data, layoutId, lang);
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because RecyclerView attaches row
        // views itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Level level = data.get(position);
        vh.levelName.setText(level.getLevelTittle(lang));
        // The date line is the expire_at string resource, one space, then getEnd_date() unchanged.
        // For a resource text X and an end date Y, the row reads "X Y".
        vh.leveldate.setText(context.getString(R.string.expire_at) + " " + level.getEnd_date());

    }


    private class ViewHolder extends ParentRecyclerViewHolder {

        /**
         * Both text views are looked up once per holder, and onBindViewHolder reuses them for
         * whichever Level the row shows.
         */
        TextView levelName, leveldate;
        ImageButton subscribeButton;

        ViewHolder(View itemView) {
            super(itemView);
            levelName = (TextView) itemView.findViewById(R.id.tv_text);
            leveldate = (TextView) itemView.findViewById(R.id.tv_date);
            subscribeButton = (ImageButton) itemView.findViewById(R.id.btn_subscribe);
            setClickableRootView(itemView);
        }
    }

}
