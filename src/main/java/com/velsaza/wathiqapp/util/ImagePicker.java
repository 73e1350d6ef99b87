package com.velsaza.wathiqapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents for picking an image from the gallery, and the picked image's Uri from their result.
 */
public final class ImagePicker {

    public static final int PICK_IMAGE_ID = 404;

    private ImagePicker() {

    }

    public static Intent getPickImageIntentWithoutCamera(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    public static Uri getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getData();
    }
}
