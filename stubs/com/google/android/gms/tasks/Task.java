// Stand-in for Google Play services' Task: the real one is completed by a program on the device
// that cannot run here; this one is completed by the stand-in calls themselves.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a call, pending until setResult or setException completes it. Listeners added
 * before completion are called on completion; listeners added after it are called at once, on the
 * caller's thread.
 */
public class Task<TResult> {
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    /** Completes the task successfully. */
    public void setResult(TResult result) {
        // Completing twice is not refused here; Play services' TaskCompletionSource throws
        // IllegalStateException.
        this.result = result;
        this.complete = true;
        for (OnSuccessListener<? super TResult> listener : successListeners) {
            listener.onSuccess(result);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    /** Completes the task with a failure. */
    public void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
        for (OnFailureListener listener : failureListeners) {
            listener.onFailure(exception);
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
