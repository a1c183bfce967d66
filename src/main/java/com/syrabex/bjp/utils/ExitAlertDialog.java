/*
 * Shows an exit confirmation from the dialog_exit_alert layout as soon as it is constructed.
 * Cancel dismisses the dialog and OK finishes the given activity; because setCancelable(false) is
 * applied last, the back key does not dismiss it.
 */
package com.syrabex.bjp.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.syrabex.bjp.R;

public class ExitAlertDialog {

    public View view;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private Button btCancel,btOkay;


    public ExitAlertDialog(final Activity activity) {
        builder = new AlertDialog.Builder(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_alert, null);
        btOkay = view.findViewById(R.id.btOk);
        btCancel = view.findViewById(R.id.btCancel);
        builder.setView(view);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog field is assigned further down, before show, so it is set by the time
                // any click can arrive.
                dialog.dismiss();
            }
        });
        btOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 activity.finish();
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
    }

}
