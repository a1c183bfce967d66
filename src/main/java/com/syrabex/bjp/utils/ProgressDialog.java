package com.syrabex.bjp.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.syrabex.bjp.R;

/**
 * A spinner shown while a server call runs. Back and outside touches do not close it; only
 * dismiss() does.
 */
public class ProgressDialog {

    private androidx.appcompat.app.AlertDialog dialog;

    public ProgressDialog(Context context) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.dialog_progress, null));
        dialog = builder.create();
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
