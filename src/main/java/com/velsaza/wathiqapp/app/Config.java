package com.velsaza.wathiqapp.app;

/**
 * Push notification settings shared across the app.
 */
public class Config {
    // global topic to receive app wide push notifications
    public static final String TOPIC_GLOBAL = "global";
}
