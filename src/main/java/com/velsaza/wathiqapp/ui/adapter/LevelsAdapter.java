/*
 * Shows the available levels as rows, each with a localized name and a subscribe button. Whether a
 * row counts as subscribed is decided by matching its level id against the levels held by the user
 * given at construction. Subscribed rows get the listed icon; the rest get a click handler that
 * passes the row position to the subscribe listener from the levels screen.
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
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;
import com.velsaza.wathiqapp.ui.activity.LevelsActivity;

import java.util.List;

public class LevelsAdapter extends ParentRecyclerAdapter<Level> {
    LevelsActivity.SubscribeListener subscribeListener;
    /**
     * Fixed at construction; the subscription check reads this object's level list on every bind.
     */
    User user;

    public LevelsAdapter(Context context, List<Level> data, int layoutId, LanguageRepo lang,
                         LevelsActivity.SubscribeListener subscribeListener, User user) {
        super(context, data, layoutId, lang);
        this.subscribeListener = subscribeListener;
        this.user = user;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder parentHolder, final int position) {
        ViewHolder holder = (ViewHolder) parentHolder;

        Level level = data.get(position);
        holder.levelName.setText(level.getLevelTittle(lang));

        // Subscribed levels only change their icon, while unsubscribed ones get the subscribe
        // click handler.
        if (iscontain(data.get(position).getId())) {
            holder.subscribeButton.setImageResource(R.drawable.ic_shopping_listed_black);
        } else {
            holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, not the level itself; the
                    // listener must look the level up by that index.
                    subscribeListener.onSubscribeLevel(position);
                }
            });
        }
    }

    /**
     * Compares ids without regard to case across the user's levels; a null level list counts as no
     * subscriptions and gives false.
     */
    private boolean iscontain(String id) {
        if (user.getUserLevels() != null)
            for (Level level : user.getUserLevels()) {
                if (level.getId().equalsIgnoreCase(id)) {
                    return true;
                }
            }
        return false;
    }

    private class ViewHolder extends ParentRecyclerViewHolder {
        TextView levelName;
        ImageButton subscribeButton;

        ViewHolder(View itemView) {
            super(itemView);
            levelName = (TextView) itemView.findViewById(R.id.tv_text);
            subscribeButton = (ImageButton) itemView.findViewById(R.id.btn_subscribe);


            setClickableRootView(itemView);
        }
    }
}
