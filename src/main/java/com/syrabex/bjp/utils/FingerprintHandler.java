/*
 * Runs one fingerprint authentication through FingerprintManager, with this object as the callback
 * the manager reports to. Each successful scan calls the FingerPrintEnableCallback, each failed
 * scan or help message shows a long toast, and errors produce nothing. Nothing is reported until
 * startAuth is called.
 */
package com.syrabex.bjp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.syrabex.bjp.callback.FingerPrintEnableCallback;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private CancellationSignal cancellationSignal;
    private Context context;
    private FingerPrintEnableCallback callback;


    public FingerprintHandler(Context mContext, FingerPrintEnableCallback mCallback) {
        context = mContext;
        callback = mCallback;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();

        // Without the USE_FINGERPRINT permission this returns before authenticate, so none of the
        // callbacks below will fire.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null handler makes the platform deliver these callbacks on the main looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
    }

    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(context,
                "Authentication failed",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(context,
                "Authentication help\n" + helpString,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        callback.onSuccessFullVerified();
    }

}
