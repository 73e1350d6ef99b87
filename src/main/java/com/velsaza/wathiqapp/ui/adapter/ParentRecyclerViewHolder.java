/*
 * Base holder for these adapters that sends a row click to one OnItemClickListener along with the
 * holder's position. The click goes to the view set through setClickableRootView, or to itemView
 * if none was set, so that setter must run before setOnItemClickListener.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velsaza.wathiqapp.interfaces.OnItemClickListener;

class ParentRecyclerViewHolder extends RecyclerView.ViewHolder {
    private View clickableRootView;

    public ParentRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        // The choice of target is made when the listener is attached; setting a root view
        // afterwards does not move it.
        if (clickableRootView != null) {
            clickableRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, clicks are consumed and nothing happens.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, getPosition());

                }
            });
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, getPosition());

                }
            });

        }
    }

    /**
     * Only stores the view; it takes effect on the next call to setOnItemClickListener.
     */
    public void setClickableRootView(View clickableRootView) {
        this.clickableRootView = clickableRootView;
    }

    /**
     * Searches only within this row's root and returns null when there is no item view.
     */
    public View findViewById(int id) {
        if (itemView != null) {
            return itemView.findViewById(id);
        }
        return null;
    }
}
