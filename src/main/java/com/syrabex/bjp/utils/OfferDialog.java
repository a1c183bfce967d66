/*
 * Shows the first of a list of redeem popups as a lead-capture dialog as soon as it is
 * constructed. The image, title and description come from popups.get(0), and the user types a name
 * and a mobile number. The close icon appears only after five seconds. okayButtonClick validates
 * the input before passing it, along with that popup's serial number, to the caller.
 */
package com.syrabex.bjp.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.RedeemPopupDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferDialog {

    private Context context;
    private ImageView imageView, ivClose;
    private TextView textTitle, textMessage;
    private EditText etName, etMobile;
    private Button btOkay;
    public View view;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    /**
     * The constructor replaces this empty list with its argument, which must hold at least one
     * entry because index 0 is read unconditionally.
     */
    private List<RedeemPopupDTO> popups = new ArrayList<>();


    public OfferDialog(final Context context, List<RedeemPopupDTO> popups) {

        this.context = context;
        this.popups = popups;

        builder = new AlertDialog.Builder(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_offer, null);
        btOkay = view.findViewById(R.id.btOk);
        ivClose = view.findViewById(R.id.ivClose);
        imageView = view.findViewById(R.id.imageView);
        textTitle = view.findViewById(R.id.textTitle);
        textMessage = view.findViewById(R.id.textMessage);
        etName = view.findViewById(R.id.etName);
        etMobile = view.findViewById(R.id.etMobile);
        // A Handler made this way runs on the constructing thread's looper. It shows the close
        // icon after 5000 ms even if the dialog is already gone.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ivClose.setVisibility(View.VISIBLE);
            }
        }, 5000);
        // An empty image URL hides the image view instead of loading it; the URL must be non-null
        // for this equals call.
        if (!popups.get(0).getPopupImage().equals(""))
            Picasso.with(context).load(popups.get(0).getPopupImage()).into(imageView);
        else
            imageView.setVisibility(View.GONE);
        textMessage.setText(popups.get(0).getPopupDescription());
        textTitle.setText(popups.get(0).getPopupTitle());
        builder.setView(view);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public OfferDialog okayButtonClick(final AlertAction action) {
        btOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null action the button does nothing, not even validation.
                if (action != null) {
                    String name = etName.getText().toString().trim();
                    String mobile = etMobile.getText().toString().trim();
                    // Checks run in order and stop at the first failure: blank name, then blank
                    // mobile, then a length other than 10. For example, "98765" gets the 10-digit
                    // message. Only the length is compared, so any ten characters reach the
                    // callback.
                    if (name.equals("")) {
                        Toast.makeText(context
                                , "Please enter full name!"
                                , Toast.LENGTH_SHORT).show();
                    } else if (mobile.equals("")) {
                        Toast.makeText(context
                                , "Please enter mobile number!"
                                , Toast.LENGTH_SHORT).show();
                    } else if (mobile.length() != 10) {
                        Toast.makeText(context
                                , "Please enter 10 digit valid mobile number!"
                                , Toast.LENGTH_SHORT).show();
                    } else
                        action.actionClicked(dialog, name, mobile, popups.get(0).getPopupSrno());
                }
            }
        });
        return this;
    }


    public interface AlertAction {
        void actionClicked(AlertDialog dialog, String name, String mobile, String popupSrno);
    }
}
