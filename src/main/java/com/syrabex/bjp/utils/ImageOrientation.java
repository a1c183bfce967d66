/*
 * Rotates or mirrors a decoded bitmap to match the EXIF orientation stored in its source image,
 * which is read again from the URI through the content resolver.
 */
package com.syrabex.bjp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageOrientation {

    /**
     * Turns or mirrors the bitmap as the picked image's EXIF orientation says. A normal or unknown
     * orientation returns the bitmap unchanged.
     */
    public static Bitmap modifyOrientation(Context context, Bitmap bitmap, Uri uri) throws IOException {
        int orientation;
        // A Bitmap carries no EXIF, so the source stream is reopened; try-with-resources closes it
        // even when reading fails, and an IOException goes to the caller.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // Minus 90 degrees is the same turn as 270 degrees clockwise.
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // postScale applies after the rotation: first the 90 degree turn, then the
                // left-right mirror.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            // NORMAL, UNDEFINED and any other value return the very same bitmap object, so callers
            // must not assume a copy.
            default:
                return bitmap;
        }
        // Filtering smooths the result; quarter turns swap the sides, e.g. a 40x30 bitmap rotated
        // 90 degrees comes back 30x40.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
