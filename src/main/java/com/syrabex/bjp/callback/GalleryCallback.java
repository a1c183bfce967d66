package com.syrabex.bjp.callback;

import android.content.Intent;

public interface GalleryCallback {
    void onPermissionGranted();
    void onImageSelect(int requestCode1, int resultCode, Intent data);
}
