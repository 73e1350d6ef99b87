/*
 * Returns a Base64 string for the image at the given Uri, read through the context.
 */
package com.velsaza.wathiqapp.service;

import android.content.Context;
import android.net.Uri;

public interface ImageConverter {
    String getBase64(Uri uri, Context context);
}
