// Stand-in for Firebase sign-in (not served here): signs in when the code is the one that
// PhoneAuthProvider sent for the credential's verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String sent = PhoneAuthProvider.SENT.get(credential.verificationId);
        if (sent == null || !sent.equals(credential.getSmsCode())) {
            return new Task<>(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        PhoneAuthProvider.SENT.remove(credential.verificationId);
        currentUser = new FirebaseUser();
        return new Task<>(null);
    }
}
