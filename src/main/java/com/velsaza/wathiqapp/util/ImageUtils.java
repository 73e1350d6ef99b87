/*
 * Decodes a bitmap from a content Uri through the resolver of the context held since construction.
 * Also offers a static check that each named runtime permission is granted.
 */
package com.velsaza.wathiqapp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads picked images and checks runtime permissions.
 */
public class ImageUtils {

    private Context context;

    public ImageUtils(Context context) {
        this.context = context;
    }

    public Bitmap getBitmapFromUri(Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        try {
            // decodeStream yields null when the data cannot be decoded as an image; the finally
            // block closes the stream either way.
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted. With no permissions passed, the loop never
        // runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
