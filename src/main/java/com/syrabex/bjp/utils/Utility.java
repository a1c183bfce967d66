/*
 * Static helpers shared by screens: reformatting the server's dates, requesting the camera and
 * storage permissions whose result DashboardActivity forwards, checking connectivity, and choosing
 * a power-of-two sample size for decoding large images.
 */
package com.syrabex.bjp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrabex.bjp.constant.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utility {

    /**
     * Shows the server's "yyyy-MM-dd HH:mm:ss" as "dd-MM-yyyy". A value it cannot read comes back
     * unchanged.
     */
    public static String formatDate(String date) {
        // Both formats are fixed to Locale.US so parsing and digits do not follow the device
        // language; parse reads from the start and ignores text after the seconds.
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
        } catch (Exception e) {
            // Null, or a value without the time part, throws inside and is returned as given, so
            // null comes back null.
            return date;
        }
    }

    /**
     * Requests camera and storage permissions that are missing, under
     * Constant.REQUEST_ID_MULTIPLE_PERMISSIONS. Returns true only when none is missing.
     */
    public static boolean checkAndRequestPermissions(Activity context) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Only missing permissions are collected, so granted ones are never asked for again.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded
                    .toArray(new String[listPermissionsNeeded.size()]), Constant.REQUEST_ID_MULTIPLE_PERMISSIONS);
            // false means the caller must wait for onRequestPermissionsResult with
            // REQUEST_ID_MULTIPLE_PERMISSIONS before going on.
            return false;
        }
        return true;
    }

    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, treated as offline; being connected says nothing about
        // reaching the server.
        return info != null && info.isConnected();
    }

    /**
     * The largest power of two that keeps both decoded sides at least the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles while halving both sides still meets the target: a 4000x3000 image with
        // 1000x1000 requested reaches 2 (2000x1500), then 4 stops it because 3000/4 is 750, below
        // 1000, so 2 is returned.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight
                && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
