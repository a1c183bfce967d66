/*
 * Defines callbacks for when a permission is granted and when an image selection result comes
 * back.
 */
package com.syrabex.bjp.callback;

import android.content.Intent;

public interface GalleryCallback {
    void onPermissionGranted();
    void onImageSelect(int requestCode, int resultCode, Intent data);
}
