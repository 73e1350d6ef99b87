/*
 * Splash routing tests. A first run goes to the tutorial. Once the tutorial is marked seen and no
 * user is stored, sign-in opens. A stored user is refreshed from the server before home opens. A
 * password changed on the server signs the user out and clears the stored user. Cache is bound by
 * Spork only after the splash has run.
 */
package com.velsaza.wathiqapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velsaza.wathiqapp.app.Cache;
import com.velsaza.wathiqapp.data.api.ChangePasswordResponse;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.service.impl.changePasswordServiceImpl;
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
    public void signedOutAfterTutorialOpensLogin() {
        // The tutorial is marked as seen and no user is stored.
        SharedPreferencesUtil.setTutorial(context(), true);
        nextStarted(start(SplashActivity.class), LoginActivity.class);
    }

    @Test
    public void signedInUserIsRefreshedAndGoesHome() {
        // The stored copy carries a stale name, and the splash must replace it with the server's
        // "Test User".
        User stale = signedIn("start@test.example");
        stale.setFull_name("Old Name");
        SharedPreferencesUtil.setUser(context(), stale);
        SplashActivity splash = start(SplashActivity.class);
        nextStarted(splash, HomeActivity.class);
        Spork.bind(this);
        assertEquals("start@test.example", cache.getUser().getEmail());
        assertEquals("Test User", SharedPreferencesUtil.getUser(context()).getFull_name());
        // No assertion follows: home only has to start with the refreshed user in place.
        start(HomeActivity.class);
    }

    @Test
    public void passwordChangedElsewhereSignsOut() {
        User user = signedIn("moved@test.example");
        // The password is changed through the service, outside any screen, so the stored session
        // keeps the old one. The splash must then open sign-in and clear both the login flag and
        // the stored user.
        ChangePasswordResponse changed = answer(call -> new changePasswordServiceImpl().ChangePassword(user.getId(), "secret1", "elsewhere1", call));
        assertTrue(changed.isSuccess());
        nextStarted(start(SplashActivity.class), LoginActivity.class);
        assertFalse(SharedPreferencesUtil.islogin(context()));
        assertNull(SharedPreferencesUtil.getUser(context()));
    }
}
