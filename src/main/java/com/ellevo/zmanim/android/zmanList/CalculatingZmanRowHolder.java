/*
 * Fills a row's time field asynchronously: each setZman clears the field and starts a background
 * task that formats the zman time, then writes it back on the UI thread. Any earlier task for the
 * same row is cancelled, so a recycled row does not show a time left over from its previous zman.
 */
package com.ellevo.zmanim.android.zmanList;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.ZmanFormatter;

public abstract class CalculatingZmanRowHolder extends ZmanRowHolder {
    private final ZmanFormatter zmanFormatter;
    private ZmanAsyncCalculator currentCalculator;

    protected CalculatingZmanRowHolder(View row, ZmanFormatter zmanFormatter) {
        super(row);
        this.zmanFormatter = zmanFormatter;
    }

    public void setZman(Zman zman) {
        // Cancels without interrupting, so a running formatZmanTime call finishes, but its result
        // is dropped by the isCancelled check in onPostExecute.
        if (currentCalculator != null && !currentCalculator.isCancelled()) {
            currentCalculator.cancel(false);
        }
        // The calculation is started before super.setZman, so the name and description are filled
        // in while the time is still blank.
        currentCalculator = new ZmanAsyncCalculator(zmanFormatter, timeField);
        currentCalculator.execute(zman);
        super.setZman(zman);
    }

    private static class ZmanAsyncCalculator extends AsyncTask<Zman, Void, String> {
        private final ZmanFormatter zmanFormatter;
        private final TextView timeField;

        ZmanAsyncCalculator(ZmanFormatter zmanFormatter, TextView timeField) {
            this.zmanFormatter = zmanFormatter;
            this.timeField = timeField;
            // Clears the field right away, so the row shows nothing rather than a stale time until
            // the new result arrives.
            timeField.setText("");
        }
        @Override
        protected String doInBackground(Zman... params) {
            return zmanFormatter.formatZmanTime(params[0]);
        }

        @Override
        protected void onPostExecute(String zmanString) {
            super.onPostExecute(zmanString);
            if (!isCancelled()) {
                timeField.setText(zmanString);
            }
        }
    }
}
