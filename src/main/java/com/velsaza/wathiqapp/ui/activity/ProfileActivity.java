/*
 * Shows the profile screen as two tabs, information and library, paged by a ViewPager. onCreate
 * builds the pager adapter, links the TabLayout to the pager, and then replaces the tab labels
 * with string resources.
 */
package com.velsaza.wathiqapp.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.ui.adapter.ViewPagerAdapter;
import com.velsaza.wathiqapp.ui.fragment.ProfileInformationFragment;
import com.velsaza.wathiqapp.ui.fragment.ProfileLibraryFragment;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;

@BindLayout(R.layout.activity_profile)
public class ProfileActivity extends ParentActivity {
    private ViewPagerAdapter adapter;
    @BindView(R.id.profiletabs)
    TabLayout tabLayout;
    @BindView(R.id.profileviewpager)
    private ViewPager ProfileViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Spork.bind(this);
        setSupportActionBar(toolbar);
        setActionBarTitle(R.string.profile);
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Order matters: the pager needs its adapter before setupWithViewPager creates one tab per
        // page, and setupTabNames can only relabel tabs that already exist.
        setupViewPager(ProfileViewPager);
        tabLayout.setupWithViewPager(ProfileViewPager);
        setupTabNames();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The titles "ONE" and "TWO" last only until setupTabNames overwrites them. The order of
        // the addFrag calls fixes which page sits at tab index 0 and which at index 1.
        adapter.addFrag(new ProfileInformationFragment(), "ONE");

        adapter.addFrag(new ProfileLibraryFragment(), "TWO");

        viewPager.setAdapter(adapter);
    }

    private void setupTabNames() {
        // These indexes follow the addFrag order above: 0 is information and 1 is library.
        tabLayout.getTabAt(0).setText(R.string.framentInformation);
        tabLayout.getTabAt(1).setText(R.string.framentLibrary);

    }

}
