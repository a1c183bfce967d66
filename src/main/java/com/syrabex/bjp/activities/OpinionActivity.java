/*
 * Lets the logged-in user send a title and a description as an opinion, feedback or suggestion.
 * The send button requires both fields to be non-empty after trimming, then posts them along with
 * the mobile number from the stored login data. sendOpinion handles the reply, ignoring it if the
 * screen has already been destroyed; only the server's exact success message leads to a
 * confirmation that closes the screen.
 */
package com.syrabex.bjp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.MySharedPreferences;
import com.syrabex.bjp.utils.ProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpinionActivity extends AppCompatActivity {
    private EditText etTitle, etDescription;
    private Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);

        // Both setup steps sit in one try, so if the toolbar setup throws, initView does not run.
        try {
            setToolbar();
            initView();
        }catch (Exception e){}
    }

    private void setToolbar() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("Opinion/Feedback/Suggestion");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        etTitle = findViewById(R.id.etTitle);
        etDescription = findViewById(R.id.etDescription);
        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty; the title is checked first,
                // so with both fields blank only the title message shows and the title field takes
                // focus.
                String title = etTitle.getText().toString().trim();
                String description = etDescription.getText().toString().trim();
                if(title.equals("")){
                    Toast.makeText(OpinionActivity.this, "Please enter opinion title!", Toast.LENGTH_SHORT).show();
                    etTitle.requestFocus();
                }
                else if(description.equals("")){
                    Toast.makeText(OpinionActivity.this, "Please enter opinion description!", Toast.LENGTH_SHORT).show();
                    etDescription.requestFocus();
                }
                else {
                    // Login data is read at click time, and its mobile number identifies the
                    // sender to the server.
                    sendOpinion(MySharedPreferences.getInstance(OpinionActivity.this).getLoginData().getMobileNo(),title,description);
                }
            }
        });
    }

    /**
     * Each outcome ends in an alert while the screen is open. The success confirmation closes the
     * screen when dismissed; any other server message, an HTTP error and a network failure each
     * show an alert that leaves the form in place.
     */
    private void sendOpinion(String mobileNo, String title, String description) {
        ProgressDialog d = new ProgressDialog(this);
        d.show();
        // enqueue sends the request on a background thread and delivers the result on the main
        // thread, so the callbacks below can show dialogs directly.
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.saveOpinion(mobileNo,title,description);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                // A screen closed before the answer came has no window to show it in.
                if (isDestroyed()) {
                    return;
                }
                // Dismissed only after the destroyed check, because the progress dialog belongs to
                // this activity's window.
                d.dismiss();
                if(response.isSuccessful()){
                    ResponseDTO res = response.body();
                    if (res != null) {
                        Log.d("Response =====> ",res.getMessage());
                        // Success is decided by the message text alone, ignoring case; a reply
                        // whose text differs in any way, even with a 2xx status, goes to the other
                        // branch.
                        if(res.getMessage().equalsIgnoreCase("data inserted sucessfully!")){
                            // Closing the confirmation also leaves the screen
                            AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            };
                            AlertDialog alertDialog = new AlertDialog(OpinionActivity.this);
                            // A fixed local text is shown instead of the server's success message.
                            alertDialog.setMessage("Your opinion- added successfully. Thanks");
                            alertDialog.okayButtonClick(yesAction);
                            alertDialog.show();
                        }
                        else {
                            AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            };
                            AlertDialog alertDialog = new AlertDialog(OpinionActivity.this);
                            // The server's own message is shown word for word, so the user sees
                            // why it was not accepted.
                            alertDialog.setMessage(res.getMessage());
                            alertDialog.okayButtonClick(yesAction);
                            alertDialog.show();
                        }
                    }
                }
                else {
                    AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                        @Override
                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    AlertDialog alertDialog = new AlertDialog(OpinionActivity.this);
                    // Non-2xx statuses get the generic error text, and the response body is not
                    // read.
                    alertDialog.setMessage(getString(R.string.went_wrong));
                    alertDialog.okayButtonClick(yesAction);
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable t) {
                // A screen closed before the answer came has no window to show it in.
                if (isDestroyed()) {
                    return;
                }
                d.dismiss();
                AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                    @Override
                    public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                        dialog.dismiss();
                    }
                };
                AlertDialog alertDialog = new AlertDialog(OpinionActivity.this);
                // Transport failures such as timeouts or no connection get the slow-internet text
                // rather than the generic error.
                alertDialog.setMessage(getString(R.string.slow_internet));
                alertDialog.okayButtonClick(yesAction);
                alertDialog.show();
            }
        });

    }
}
