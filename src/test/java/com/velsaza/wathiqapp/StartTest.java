package com.velsaza.wathiqapp;

import com.velsaza.wathiqapp.ui.activity.SplashActivity;
import com.velsaza.wathiqapp.ui.activity.TutorialActivity;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void firstRunOpensTutorial() {
        SplashActivity splash = start(SplashActivity.class);
        nextStarted(splash, TutorialActivity.class);
    }
}
