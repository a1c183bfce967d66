/*
 * Confirms a phone number by SMS code through Firebase phone authentication, then finishes either
 * a registration or a login. The calling screen passes a flag naming itself and a parcelable
 * carrying the user data. The ten-digit mobile number from that data gets the +91 prefix and goes
 * to Firebase, whose callbacks store the verification id, fill the code in automatically when
 * Firebase supplies it, or report failure. Signing in with a credential, typed or automatic, then
 * either calls the server registration endpoint or, for a login, saves the login data and opens
 * the dashboard.
 */
package com.syrabex.bjp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.syrabex.bjp.R;
import com.syrabex.bjp.model.LoginDTO;
import com.syrabex.bjp.model.RegisterDTO;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.MySharedPreferences;
import com.syrabex.bjp.utils.ProgressDialog;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPVerfifyActivity extends AppCompatActivity {

    FirebaseAuth mAuth;
    String phoneNumber;
    /**
     * flagActivity holds "RegisterActivity" or "LoginActivity" from the intent and decides which
     * data object is read and what follows sign-in; phoneVerificationId stays null until Firebase
     * reports the code as sent.
     */
    private String flagActivity, phoneVerificationId;
    private PinView pinView;
    private RegisterDTO registerData;
    /**
     * Only the object matching flagActivity is filled; the other stays null.
     */
    private LoginDTO loginData;
    private TextView tvSendTo;
    /**
     * Rebuilt by setUpVerificatonCallbacks immediately before each verification request.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    /**
     * Non-cancellable spinner shown while Firebase works; it is closed by code-sent, by
     * verification failure and by either outcome of sign-in.
     */
    public IOSDialog iosDialog;
    FirebaseUser firebaseUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);

        // Pan mode keeps the focused pin field visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        try {
            initializeViews();
        }catch (Exception e){}
    }


    private void initializeViews() {
        mAuth = FirebaseAuth.getInstance();
        firebaseUser = mAuth.getCurrentUser();

        // setCancelable(false) stops the user from closing the spinner with back or an outside tap
        // while a request is pending.
        iosDialog = new IOSDialog.Builder(OTPVerfifyActivity.this).setCancelable(false).setSpinnerClockwise(false)
                .setMessageContentGravity(Gravity.END).build();

        pinView = findViewById(R.id.pinView);
        tvSendTo = findViewById(R.id.tvSendTo);
        Button btnConfirm = findViewById(R.id.btnConfirm);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            flagActivity = bundle.getString("flagActivity");
            // Compared ignoring case, so "loginactivity" selects the same branch as
            // "LoginActivity".
            if(flagActivity.equalsIgnoreCase("RegisterActivity")){
                registerData = bundle.getParcelable ("data");
                phoneNumber = registerData.getMobileNo();
            }
            else if(flagActivity.equalsIgnoreCase("LoginActivity")){
                loginData = bundle.getParcelable ("data");
                phoneNumber = loginData.getMobileNo();
            }
            // Only exactly ten characters pass: ten digits become "+91" followed by those digits,
            // while an eleven-character number with a leading zero gets the toast and no request
            // is sent.
            if (!phoneNumber.equals("") && phoneNumber.length() == 10) {
                iosDialog.show();
                Send_Number_tofirebase("+91" + phoneNumber);
            } else {
                Toast.makeText(this, "Enter Correct number", Toast.LENGTH_SHORT).show();
            }
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = pinView.getText().toString().trim();
                // Any code shorter than six characters is refused before verifyCode runs; an empty
                // code is one such case.
                if (code.isEmpty() || code.length() < 6) {
                    Toast.makeText(OTPVerfifyActivity.this, "Please enter valid code", Toast.LENGTH_SHORT).show();
                }
                else{
                    verifyCode();
                }
            }
        });

        // Returns to the login screen and removes this one from the back stack.
        TextView tvUSerLogin = findViewById(R.id.tvUSerLogin);
        tvUSerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OTPVerfifyActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    public void Send_Number_tofirebase(String number) {
        setUpVerificatonCallbacks();
        // Firebase gives up on automatic code retrieval after 60 seconds; passing the activity
        // ties the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 60, TimeUnit.SECONDS, this, verificationCallbacks);
    }

    private void setUpVerificatonCallbacks() {
        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                String code = credential.getSmsCode();
                if (code != null) {
                    pinView.setText(code);
                }
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                iosDialog.cancel();
                Log.d("responce", e.toString());
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    Toast.makeText(OTPVerfifyActivity.this, "Invalid Request !! Please Try Again !", Toast.LENGTH_SHORT).show();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    Toast.makeText(OTPVerfifyActivity.this, "Too Many Request !! Please Try Again later !", Toast.LENGTH_SHORT).show();
                } else {
                    // Verification failed
                    Toast.makeText(OTPVerfifyActivity.this, "Verification Failed !! Please Try Again later !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                phoneVerificationId = verificationId;
                tvSendTo.setText("Send to ( " + phoneNumber + " )");
                iosDialog.cancel();
            }
        };

    }

    public void verifyCode() {
        String code = pinView.getText().toString();

        // A press before onCodeSent has no id to pair with the code, so it only produces a toast.
        if (phoneVerificationId == null) {
            Toast.makeText(this, "The verification code is not sent yet", Toast.LENGTH_SHORT).show();
        } else if (!code.equals("")) {
            iosDialog.show();
            // Building the credential does not check the code; a wrong code shows up later as a
            // failed sign-in task.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(phoneVerificationId, code);
            signInWithPhoneAuthCredential(credential);
        } else {
            Toast.makeText(this, "Enter the Correct varification Code", Toast.LENGTH_SHORT).show();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Registering the listener with the activity removes it when the activity stops, so a late
        // result is not delivered to a stopped screen.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            iosDialog.cancel();
                            // A registration still needs the server to create the account, while
                            // login data already came from the login screen and is saved as it is.
                            if(flagActivity.equalsIgnoreCase("RegisterActivity")){
                               doRegister(registerData);
                            }else if(flagActivity.equalsIgnoreCase("LoginActivity")){
                                // Saved before the dashboard starts so later screens can read the
                                // logged-in user.
                                MySharedPreferences.getInstance(OTPVerfifyActivity.this).setLoginData(loginData);
                                startActivity(new Intent(OTPVerfifyActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            }
                        } else {
                            iosDialog.cancel();
                            // Every sign-in failure, a wrong code included, ends with this one
                            // toast.
                            Toast.makeText(getApplicationContext(), "Something wrong", Toast.LENGTH_SHORT).show();
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                        }
                    }
                });
    }

    /**
     * Sends the registration fields to the server. Only the exact success message, compared
     * ignoring case, counts as success; then a LoginDTO is assembled and saved just as for a
     * login, and the dashboard opens. Any other message is shown in an alert, an HTTP error status
     * shows the generic error text, and a transport failure shows the slow-internet text.
     */
    private void doRegister(RegisterDTO data) {
        ProgressDialog d = new ProgressDialog(this);
        d.show();
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.doRegister(data.getUsername(),data.getMobileNo(),data.getHouseNo(),data.getColonyName(),data.getLandMark(),data.getCityName(),data.getPinCode());
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                d.dismiss();
                if(response.isSuccessful()){
                     ResponseDTO res = response.body();
                     if (res != null) {
                         Log.d("Response =====> ",res.getMessage());
                         if(res.getMessage().equalsIgnoreCase("You have registration with mobile number.")){
                             LoginDTO loginData = new LoginDTO();
                             // In a successful registration reply the data field supplies the
                             // serial number, converted with toString; every other field is copied
                             // from the form data.
                             loginData.setSrno(res.getData().toString());
                             loginData.setUsername(data.getUsername());
                             loginData.setMobileNo(data.getMobileNo());
                             loginData.setHouseNo(data.getHouseNo());
                             loginData.setColonyName(data.getColonyName());
                             loginData.setLandMark(data.getLandMark());
                             loginData.setCityName(data.getCityName());
                             loginData.setPinCode(data.getPinCode());
                             // Saving here lets a newly registered user skip a separate login and
                             // go straight to the dashboard.
                             MySharedPreferences.getInstance(OTPVerfifyActivity.this).setLoginData(loginData);
                             startActivity(new Intent(OTPVerfifyActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                             finish();
                         }
                         else {
                             AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                                 @Override
                                 public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                     dialog.dismiss();
                                 }
                             };
                             AlertDialog alertDialog = new AlertDialog(OTPVerfifyActivity.this);
                             alertDialog.setMessage(res.getMessage());
                             alertDialog.okayButtonClick(yesAction);
                             alertDialog.show();
                         }
                    }
                }else {
                    AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                        @Override
                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    AlertDialog alertDialog = new AlertDialog(OTPVerfifyActivity.this);
                    // Reached for non-2xx statuses, where the body is not read at all.
                    alertDialog.setMessage(getString(R.string.went_wrong));
                    alertDialog.okayButtonClick(yesAction);
                    alertDialog.show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable t) {
                d.dismiss();
                AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                    @Override
                    public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                        dialog.dismiss();
                    }
                };
                AlertDialog alertDialog = new AlertDialog(OTPVerfifyActivity.this);
                // Network failures use the slow-internet text rather than the generic error used
                // for HTTP errors.
                alertDialog.setMessage(getString(R.string.slow_internet));
                alertDialog.okayButtonClick(yesAction);
                alertDialog.show();
            }
        });
    }
}
