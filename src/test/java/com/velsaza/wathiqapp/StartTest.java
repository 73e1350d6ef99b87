package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.ui.activity.HomeActivity;
import com.velsaza.wathiqapp.ui.activity.LoginActivity;
import com.velsaza.wathiqapp.ui.activity.SplashActivity;
import com.velsaza.wathiqapp.ui.activity.TutorialActivity;
import com.velsaza.wathiqapp.util.SharedPreferencesUtil;

import io.github.sporklibrary.Spork;
import io.github.sporklibrary.annotations.BindComponent;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @BindComponent
    Cache cache;

    @Test
    public void firstRunOpensTutorial() {
        SplashActivity splash = start(SplashActivity.class);
        nextStarted(splash, TutorialActivity.class);
    }

    @Test
    public void signedInUserIsRefreshedAndGoesHome() {
        signedIn("start@test.example");
        SplashActivity splash = start(SplashActivity.class);
        nextStarted(splash, HomeActivity.class);
        Spork.bind(this);
        assertEquals("start@test.example", cache.getUser().getEmail());
        start(HomeActivity.class);
    }
}
