/*
 * Collects an amount and a payment mode in a titled dialog built from the dialog_payment layout.
 * The constructor wires Cancel and okayButtonClick wires OK, which checks that both fields are
 * filled before passing the trimmed text to the callback. show attaches the layout and creates the
 * dialog that is displayed. Neither field is parsed, so the amount reaches the caller as typed
 * text.
 */
package com.syrabex.bjp.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syrabex.bjp.R;

public class PaymentDialog {

    private Context context;
    private EditText etAmount,etPaymentType;
    private Button btOkay,btCancel;
    public View view;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private TextView textTitle;

    public PaymentDialog(Context context,String title) {

        this.context = context;
        builder = new AlertDialog.Builder(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_payment, null);
        etPaymentType = view.findViewById(R.id.etPaymentType);
        etAmount = view.findViewById(R.id.etAmount);
        btCancel = view.findViewById(R.id.btCancel);
        textTitle = view.findViewById(R.id.textTitle);
        btOkay = view.findViewById(R.id.btOk);
        textTitle.setText(title);
        // This dialog has no view and is replaced by show. The Cancel and OK listeners read the
        // dialog field at click time, so they act on the one show created.
        dialog = builder.create();

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public PaymentDialog okayButtonClick(final AlertAction action) {
        btOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action != null) {
                    String amount = etAmount.getText().toString().trim();
                    String paymentType = etPaymentType.getText().toString().trim();
                    // Any exception from the checks or from the callback is caught and dropped,
                    // leaving the dialog as it was with no message.
                    try {
                        // An empty amount is reported first and focus moves to that field; the
                        // payment mode is checked only once an amount is present.
                        if (amount.equalsIgnoreCase("")) {
                            Toast.makeText(context
                                    , "Please enter amount!"
                                    , Toast.LENGTH_SHORT).show();
                            etAmount.requestFocus();
                        } else if (paymentType.equalsIgnoreCase("")) {
                            Toast.makeText(context
                                    , "Please enter Payment mode like Cash, UPI, Online or etc..."
                                    , Toast.LENGTH_SHORT).show();
                            etPaymentType.requestFocus();
                        } else
                            action.actionClicked(dialog, amount, paymentType);
                    } catch (Exception e) {
                    }
                }
            }
        });
        return this;
    }


    public void show() {
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    public interface AlertAction {
        void actionClicked(AlertDialog dialog, String amount, String paymentType);
    }
}
