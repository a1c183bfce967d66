// Stand-in for Firebase's quota exception (Firebase phone sign-in is not served here).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
