// Stand-in for Firebase's signed-in user (Firebase phone sign-in is not served here).
package com.google.firebase.auth;

public class FirebaseUser {

    FirebaseUser() {
    }
}
