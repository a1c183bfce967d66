/*
 * Lets a user start logging in with a mobile number, or opens DashboardActivity and finishes if
 * login data is already stored. doLogin sends a number of valid length to the server. When the
 * server accepts it, the returned data is turned into a LoginDTO and passed to OTPVerfifyActivity
 * together with the flag "LoginActivity". A link opens RegisterActivity.
 */
package com.syrabex.bjp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.syrabex.bjp.R;
import com.syrabex.bjp.model.LoginDTO;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.MySharedPreferences;
import com.syrabex.bjp.utils.ProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private TextView tvRegister;
    private EditText etPhoneNumber;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Panning keeps the phone field visible above the soft keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Exceptions thrown during view setup are caught and dropped, leaving the activity open.
        try {
            initializeViews();
        }catch (Exception e){

        }
    }

    private void initializeViews() {
        // Any stored login data counts as logged in here, without its contents being checked.
        // finish() only schedules the close, so the rest of this method still runs and wires the
        // views.
        if (MySharedPreferences.getInstance(this).getLoginData() != null){
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }
        tvRegister = findViewById(R.id.tvRegister);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration opens on top of this screen, which is not finished.
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the number's length is checked: exactly 10 characters after trimming, with
                // no digit check.
                String mobileNo = etPhoneNumber.getText().toString().trim();
                // The length test already covers the empty case. For example, "98765 4321" is 10
                // characters and passes, while a 9-digit number is rejected with a toast.
                if (mobileNo.equals("") || mobileNo.length()!=10){
                    Toast.makeText(LoginActivity.this,"Enter Correct number",Toast.LENGTH_SHORT).show();
                }else {
                    doLogin(mobileNo);
                }
            }
        });
    }

    /**
     * Sends the number to the login endpoint asynchronously, and every callback path closes the
     * progress dialog first.
     */
    private void doLogin(String mobileNo) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.doLogin(mobileNo);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                dialog.dismiss();
                if(response.isSuccessful()){
                    ResponseDTO responseDTO = response.body();
                    if(responseDTO!=null){
                        Log.d("Response =====> ",responseDTO.getMessage());
                        // Only this exact message, ignoring case, moves on to OTP verification.
                        // Any other server message is shown in an alert, and the user stays here
                        // to retry.
                        if (responseDTO.getMessage().equalsIgnoreCase("You have logged in with mobile number.")){
                            Gson gson = new Gson();
                            // The untyped data payload is round-tripped through JSON so Gson can
                            // map it onto the LoginDTO fields.
                            LoginDTO loginDTO = gson.fromJson(gson.toJson(responseDTO.getData()),LoginDTO.class);
                            // The DTO goes in the "data" extra, with a flagActivity extra naming
                            // this screen. This activity is not finished, so going back returns
                            // here.
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, OTPVerfifyActivity.class).putExtra("data",loginDTO).putExtra("flagActivity","LoginActivity"));
                        }
                        else {
                            new AlertDialog(LoginActivity.this).setMessage(responseDTO.getMessage())
                                    .okayButtonClick(new AlertDialog.AlertAction() {
                                        @Override
                                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                }
                else {
                    // HTTP error statuses and the network failures handled below both end in the
                    // same generic went_wrong alert.
                    new AlertDialog(LoginActivity.this).setMessage(getString(R.string.went_wrong))
                            .okayButtonClick(new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                dialog.dismiss();
                new AlertDialog(LoginActivity.this).setMessage(getString(R.string.went_wrong))
                        .okayButtonClick(new AlertDialog.AlertAction() {
                            @Override
                            public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

}
