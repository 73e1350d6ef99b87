/*
 * Shows the tutorial as a swipeable pager of screens taken from the tutorialicons array, with a
 * page indicator tied to the pager. It marks the tutorial as seen as soon as it is created. The
 * single button's label follows the selected page. Its click either just closes the screen when
 * opened from home (the "home" extra) or starts the login screen and clears the task.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.ui.adapter.TutorialSlidingAdapter;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;
import com.rd.PageIndicatorView;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;

@BindLayout(R.layout.activity_tutorial)
public class TutorialActivity extends ParentActivity {

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    @BindView(R.id.tutorial_viewpager)
    ViewPager tutorialViewPager;
    @BindView(R.id.tutorial_skip)
    Button skipButton;
    private TutorialSlidingAdapter adapter;
    private TypedArray tutorialScreens;
    boolean fromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        Spork.bind(this);
        // Set on creation rather than on leaving, so closing the screen in any way still counts as
        // having seen it.
        SharedPreferencesUtil.setTutorial(TutorialActivity.this, true);
        fromHome = getIntent().getBooleanExtra("home", false);
        tutorialScreens = getResources().obtainTypedArray(R.array.tutorialicons);
        adapter = new TutorialSlidingAdapter(this, tutorialScreens);
        tutorialViewPager.setAdapter(adapter);
        pageIndicatorView.setViewPager(tutorialViewPager);
        tutorialViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page index 3 shows the tutorialNext text; every other index, including swiping
                // back from 3, restores tutorialSkip.
                if (position == 3)
                    skipButton.setText(R.string.tutorialNext);
                else
                    skipButton.setText(R.string.tutorialSkip);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @BindClick(R.id.tutorial_skip)
    void skipaction()
    {

        // When opened from home, the caller is still underneath, so finishing returns there.
        // Otherwise login is started first, and finishAffinity then removes this screen and those
        // below it so back does not return to the tutorial.
        if (fromHome){

            finish();
        }

        else{
            gotologin();
            finishAffinity();}
    }

    private void gotologin() {
        startActivity(new Intent(TutorialActivity.this, LoginActivity.class));
    }
}
