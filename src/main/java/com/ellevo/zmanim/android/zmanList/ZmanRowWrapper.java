/*
 * Binds one list row's name, description and time text views to a Zman. Subclasses fill name and
 * description synchronously through updateTextFields, while a nested AsyncTask formats the time
 * off the UI thread. Each setZman cancels the row's previous task, so a late result for an earlier
 * zman is not written over the current one.
 */
package com.ellevo.zmanim.android.zmanList;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.ellevo.util.LogUtils;
import com.ellevo.util.Pair;
import com.ellevo.zmanim.android.R;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.ZmanFormatter;

public abstract class ZmanRowWrapper {
	private ZmanFormatter zmanFormatter;
	private ZmanAsyncCalculator currentCalculator;
	protected final TextView nameField;
	protected final TextView descriptionField;
	private final TextView timeField;

	public ZmanRowWrapper(View zmanRowView, ZmanFormatter zmanFormatter) {
        this.zmanFormatter = zmanFormatter;
        nameField = (TextView) zmanRowView.findViewById(R.id.zman_name);
        timeField = (TextView) zmanRowView.findViewById(R.id.zman_time);
		descriptionField = (TextView) zmanRowView.findViewById(R.id.zman_description);
	}

    public void setZman(Zman zman) {
		// A row given a new zman may still have a formatting task running. cancel(false) lets that
		// task finish but marks it cancelled, and onPostExecute checks the mark before writing.
		if (currentCalculator!=null && !currentCalculator.isCancelled())
            currentCalculator.cancel(false);

		currentCalculator = new ZmanAsyncCalculator(zmanFormatter, timeField);
		currentCalculator.execute(zman);
        updateTextFields(zman);
    }

    protected abstract void updateTextFields(Zman zman);

	private static class ZmanAsyncCalculator extends AsyncTask<Zman, Void, String> {
		private final ZmanFormatter zmanFormatter;
		private final TextView timeField;

		ZmanAsyncCalculator(ZmanFormatter zmanFormatter, TextView timeField) {
			this.zmanFormatter = zmanFormatter;
			this.timeField = timeField;
			// Clearing here makes the row show a blank time, rather than the previous zman's time,
			// until the new result arrives.
			timeField.setText("");
		}

		@Override
		protected String doInBackground(Zman... zman) {
			// Stays empty if formatting throws, so the row shows no time and the error is only
			// logged.
			String zmanTime = "";
			try {
				zmanTime = zmanFormatter.formatZmanTime(zman[0]);
			} catch(Exception e) {
				LogUtils.logError("ZRW::doInBackground", "Format zman", e,
						new Pair<String, String>("type", zman[0].type.name),
						new Pair<String, String>("zman", zman[0].name));
			}
			return zmanTime;
		}

		@Override
		protected void onPostExecute(String zmanTime) {
			super.onPostExecute(zmanTime);

			if (!isCancelled()) {
				timeField.setText(zmanTime);
			}
		}
	}
}
