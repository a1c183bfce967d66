package com.syrabex.bjp.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUtils {

    /**
     * The File that a file URI names.
     */
    public static File getFile(Context context, Uri uri) {
        return new File(uri.getPath());
    }
}
