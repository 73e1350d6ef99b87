/*
 * Reads an image from a content Uri, scales it to 650 by 650 pixels and returns it as a
 * single-line Base64 PNG string. If any step throws, it returns null.
 */
package com.velsaza.wathiqapp.service.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import com.velsaza.wathiqapp.service.ImageConverter;
import com.velsaza.wathiqapp.util.ImageUtils;

import io.github.sporklibrary.annotations.ComponentScope;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class ImageConverterImpl implements ImageConverter {

    /**
     * Target size in pixels. Width and height are scaled independently, so the aspect ratio is not
     * kept.
     */
    int newWidth = 650;
    int newHeight = 650;

    @Override
    public String getBase64(Uri uri, Context context) {
        try{
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image dimensions, without loading the pixels.
            options.inJustDecodeBounds = true;
            AssetFileDescriptor fileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            FileDescriptor imageSrc = fileDescriptor.getFileDescriptor();
            BitmapFactory.decodeFileDescriptor(imageSrc, null, options);
            fileDescriptor.close();
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            // Example: a 1300 by 975 image gives scales of 0.5 and about 0.667, which produces a
            // 650 by 650 bitmap.
            float scaleWidth = ((float) newWidth) / imageWidth;
            float scaleHeight = ((float) newHeight) / imageHeight;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight);
            // RECREATE THE NEW BITMAP
            ImageUtils imageUtils = new ImageUtils(context);
            // The source bitmap must be at least imageWidth by imageHeight. Otherwise createBitmap
            // throws and the method returns null.
            Bitmap bitmap = Bitmap.createBitmap(imageUtils.getBitmapFromUri(uri), 0, 0, imageWidth, imageHeight, matrix, true);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        }catch (Exception e){
            return null;
        }
    }
}
