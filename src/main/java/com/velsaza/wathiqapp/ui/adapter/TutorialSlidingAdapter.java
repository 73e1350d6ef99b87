package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsaza.wathiqapp.R;

/**
 * A pager adapter that shows one tutorial image per page.
 */
public class TutorialSlidingAdapter extends PagerAdapter {

    /**
     * The page count is fixed, so the TypedArray must hold at least this many entries or the last
     * pages get no image.
     */
    private static int NUM_ITEMS = 4;
    private Context context;
    private LayoutInflater inflater;
    private TypedArray tutorialScreens;

    public TutorialSlidingAdapter(Context context, TypedArray tutorialScreens) {
        this.context = context;
        this.tutorialScreens = tutorialScreens;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The pager calls this only for positions below getCount, which keeps the index inside
     * tutorialScreens.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate the view pager item
        View view = inflater.inflate(R.layout.view_tutorialscreenviewpager, container, false);
        // Get the tutorial image
        ImageView image = (ImageView) view.findViewById(R.id.tutorial_image);
        // Set the tutorial image
        image.setImageResource(tutorialScreens.getResourceId(position, -1));
        // Add the view pager item to the viewpager
        container.addView(view);
        // return the view pager item
        return view;
    }

    @Override
    public int getCount() {
        // Ignores the TypedArray length, so adding screens also requires raising NUM_ITEMS.
        return NUM_ITEMS;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; the object is always the page view returned
        // there.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own view, so identity comparison is enough.
        return view.equals(object);
    }
}
