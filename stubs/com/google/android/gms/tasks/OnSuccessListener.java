// Stand-in for Google Play services tasks (com.google.android.gms.tasks), as returned by the ML Kit stand-in.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
