// Stand-in for Google Play services' OnSuccessListener: the real one belongs to a program on the
// device that cannot run here; this one is the same callback for the stand-in Task.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
