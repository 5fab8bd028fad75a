package com.ellevo.zmanim.android.messageDisplay;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ellevo.zmanim.android.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A special progress dialog that waits a bit before actually displaying. If in that bit the
 * dialog is dismissed, it won't be shown at all.
 */
public class DeterminingLocation extends ProgressDialog {
    // in millis
    private static final int DELAY = 250;

    private final Activity activity;
    private Timer delayTimer;

    public DeterminingLocation(Activity activity) {
        super(activity);
        this.activity = activity;
        setIndeterminate(true);
        setMessage(activity.getString(R.string.determining_location));
    }

    /**
     * Showing twice while visible does nothing; a pending delayed show is cancelled and restarted,
     * so the 250 ms wait begins again.
     */
    public void show() {
        if (isShowing()) {
            return;
        }

        if (delayTimer != null) {
            delayTimer.cancel();
        }

        delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer threads are not the UI thread, hence runOnUiThread. A null timer there
                // means dismiss() ran first, so the dialog must not appear.
                activity.runOnUiThread(() -> {
                    if (delayTimer != null) {
                        delayTimer.cancel();
                        DeterminingLocation.super.show();
                    }
                });
            }
        }, DELAY);
    }

    public void dismiss() {
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        super.dismiss();
        // Cleared after dismissing so that a show that is already posted sees null and is
        // skipped.
        delayTimer = null;
    }
}
