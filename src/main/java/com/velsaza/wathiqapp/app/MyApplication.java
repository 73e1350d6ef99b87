/*
 * Sets up app-wide services when the process starts: the Facebook SDK, app-activation event
 * logging, and the application context handed to the injector. It also builds one shared video
 * caching proxy on demand, reached through the static getProxy.
 */
package com.velsaza.wathiqapp.app;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.velsaza.wathiqapp.data.injictor.ApplicationContextInjector;

public class MyApplication extends Application {
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());

        // Track growth when users return to this app
        AppEventsLogger.activateApp(this);

        // Runs in onCreate, so the context is stored before any activity starts.
        ApplicationContextInjector.setApplicationContext(this);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast works only when this class is the app's registered Application. The first call
        // creates the proxy, and later calls return the same one.
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = app.newProxy();
        }
        return app.proxy;
    }

    /**
     * Caps the cache at 500 files, by count rather than by total size.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheFilesCount(500)

                .build();
    }
}
