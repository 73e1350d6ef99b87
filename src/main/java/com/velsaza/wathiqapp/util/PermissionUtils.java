/*
 * Holds the permission sets for downloading and for reading images. It checks the image set
 * through ImageUtils.hasPermissions, which needs every listed permission granted; the activity
 * serves only as the context.
 */
package com.velsaza.wathiqapp.util;

import android.Manifest;
import android.app.Activity;

/**
 * The permissions that downloading a video and picking an image need.
 */
public final class PermissionUtils {

    public static final String[] DOWNLOAD_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] IMAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionUtils() {

    }

    public static boolean areImagePermissionsGranted(Activity activity) {
        return ImageUtils.hasPermissions(activity, IMAGE_PERMISSIONS);
    }
}
