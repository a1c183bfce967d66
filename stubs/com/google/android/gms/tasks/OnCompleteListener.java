// Stand-in for Play services' task listener (Firebase phone sign-in is not served here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
