// Stand-in for Firebase's sign-in result (Firebase phone sign-in is not served here).
package com.google.firebase.auth;

public interface AuthResult {
}
