package com.velsaza.wathiqapp.data.injictor;

import android.content.Context;

/**
 * Holds the application context that MyApplication hands over, for classes created without one.
 */
public final class ApplicationContextInjector {

    private static Context applicationContext;

    private ApplicationContextInjector() {

    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
