/*
 * Binds the layout and views after going full screen, then has Glide load the "image" extra, for
 * example a URL, into the single image view.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velsaza.wathiqapp.R;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;

/**
 * Shows the image at the "image" extra on the whole screen.
 */
@BindLayout(R.layout.activity_image_view)
public class ImageViewActivity extends ParentActivity {

    @BindView(R.id.iv_image)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window flags so the image covers the status bar.
        setFullScreen();
        // Fills imageView, so it must run before Glide uses it below.
        Spork.bind(this);
        Glide.with(this).load(getIntent().getStringExtra("image")).into(imageView);
    }
}
