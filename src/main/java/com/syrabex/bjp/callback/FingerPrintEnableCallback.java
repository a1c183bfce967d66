/*
 * Declares a single callback that is run after a successful verification.
 */
package com.syrabex.bjp.callback;

public interface FingerPrintEnableCallback {
    void onSuccessFullVerified();
}
