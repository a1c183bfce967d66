/*
 * Builds a one-button message dialog from the dialog_alert layout through chained calls.
 * setMessage fills the text and attaches the layout to the builder, okayButtonClick wires the
 * button, and show creates and displays a fresh dialog. The button listener reads the dialog field
 * only when clicked, so the callback gets whichever dialog show last created.
 */
package com.syrabex.bjp.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrabex.bjp.R;

public class AlertDialog {

    private Context context;
    private TextView txt_msg;
    private Button btOkay;
    public View view;
    private androidx.appcompat.app.AlertDialog dialog;
    private androidx.appcompat.app.AlertDialog.Builder builder;


    public AlertDialog(Context context) {

        this.context = context;
        builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        txt_msg = view.findViewById(R.id.textMessage);
        btOkay = view.findViewById(R.id.btOk);
        dialog = builder.create();
    }

    public AlertDialog okayButtonClick(final AlertAction action) {
        btOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action != null) {
                    action.actionClicked(dialog);
                }
            }
        });
        return this;
    }

    /**
     * The layout is attached to the builder only here, so this must run before show for the dialog
     * to contain this view.
     */
    public AlertDialog setMessage(String msg) {
        txt_msg.setText( msg);
        builder.setView(view);
        return this;
    }

    public void show() {
        // Replaces the dialog made in the constructor, which was created before any view was set
        // on the builder.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    public interface AlertAction {
        void actionClicked(androidx.appcompat.app.AlertDialog dialog);
    }
}
