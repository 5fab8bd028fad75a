// Stand-in for Google Play services' OnFailureListener: the real one belongs to a program on the
// device that cannot run here; this one is the same callback for the stand-in Task.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
