package com.velsaza.wathiqapp.util;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A line between the rows of a list, along the list's orientation.
 */
public class CustomDivider extends DividerItemDecoration {

    public CustomDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
