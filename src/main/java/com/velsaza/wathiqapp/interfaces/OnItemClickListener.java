package com.velsaza.wathiqapp.interfaces;

import android.view.View;

/**
 * Receives taps on a list row with the row's adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
