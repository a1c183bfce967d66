// Stand-in for Firebase's exception type (Firebase phone sign-in is a sign-in service that is not
// served here); see stubs/com/google/firebase/auth/PhoneAuthProvider.java.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
