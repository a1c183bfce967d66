/*
 * Registration form that validates seven fields and, when all pass, packs them into a RegisterDTO
 * and starts OTPVerfifyActivity with it as the "data" extra and "RegisterActivity" as
 * flagActivity. No server call happens here; as AccountTest shows, the user is created only after
 * the OTP screen confirms the code. The login link opens LoginActivity and finishes this form.
 */
package com.syrabex.bjp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.RegisterDTO;

/**
 * Collects the registration fields and hands them to the OTP screen, which registers the user
 * once the phone number is confirmed.
 */
public class RegisterActivity extends AppCompatActivity {

    private EditText etName, etMobile, etHouseNo, etColonyName, etLandMark, etCityName, etPincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Pan mode shifts the window so the focused field stays above the keyboard instead of
        // resizing the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        etHouseNo = findViewById(R.id.etHouseNo);
        etColonyName = findViewById(R.id.etColonyName);
        etLandMark = findViewById(R.id.etLandMark);
        etCityName = findViewById(R.id.etCityName);
        etPincode = findViewById(R.id.etPincode);

        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is packed or started unless every field passes; validation has already
                // shown the reason.
                if (validation()) {
                    RegisterDTO data = new RegisterDTO();
                    // Values are trimmed the same way validation read them, so surrounding spaces
                    // never reach the DTO.
                    data.setUsername(text(etName));
                    data.setMobileNo(text(etMobile));
                    data.setHouseNo(text(etHouseNo));
                    data.setColonyName(text(etColonyName));
                    data.setLandMark(text(etLandMark));
                    data.setCityName(text(etCityName));
                    data.setPinCode(text(etPincode));
                    // This screen stays open underneath, so after a failed verification the user
                    // returns to a still-filled form.
                    startActivity(new Intent(RegisterActivity.this, OTPVerfifyActivity.class)
                            .putExtra("data", data).putExtra("flagActivity", "RegisterActivity"));
                }
            }
        });
        findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                // Finished so back from the login screen does not return to this form.
                finish();
            }
        });
    }

    /**
     * Trimming means a field of only spaces counts as empty.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Checks fields in form order and stops at the first empty one, showing its toast and focusing
     * it.
     */
    private boolean validation() {
        // fields and messages are parallel arrays: message i belongs to field i, so a new field
        // needs both added at the same position.
        EditText[] fields = {etName, etMobile, etHouseNo, etColonyName, etLandMark, etCityName, etPincode};
        String[] messages = {"Please enter full name!", "Please enter mobile number!", "Please enter house number!",
                "Please enter colony name!", "Please enter landmark!", "Please enter city name!",
                "Please enter pincode number!"};
        for (int i = 0; i < fields.length; i++) {
            String message = null;
            if (text(fields[i]).equals("")) {
                message = messages[i];
            } else if (fields[i] == etMobile && text(etMobile).length() != 10) {
                message = "Please enter 10 digit valid mobile number!";
            }
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                // Focus goes to the first failing field; later fields are not checked until it is
                // fixed.
                fields[i].requestFocus();
                return false;
            }
        }
        return true;
    }
}
