/*
 * Shows the header's Hebrew date, secular date and day description in the activity's TextViews,
 * and turns taps into presenter calls. Tapping the secular date asks the presenter to change the
 * date. The presenter answers with allowUserToChangeDate, which opens ChangeDateFragment, and the
 * picked date flows back through dateSetListener to userChangedDate. Text updates are posted with
 * runOnUiThread, so callers on any thread can make them.
 */
package com.ellevo.zmanim.android.display.daily.header;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ellevo.mvp.AbstractView;
import com.ellevo.zmanim.android.R;
import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.HebrewDate;

class DateViewImpl<P extends DatePresenter>
        extends AbstractView<P>
        implements DateView<P> {
    private final TextView secularDateView;
    private final TextView hebrewDateView;
    private final TextView dateDescriptionView;
    /**
     * One listener is shared by every picker this view opens, and it forwards the picked year,
     * month and day unchanged to the presenter.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            getPresenter().userChangedDate(year, month, dayOfMonth);
        }
    };

    DateViewImpl(FragmentActivity owner) {
        super(owner);
        secularDateView = (TextView) owner.findViewById(R.id.secular_date);
        secularDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().userWantsToChangeDate();
            }
        });

       hebrewDateView = (TextView) owner.findViewById(R.id.hebrew_date);
        dateDescriptionView = (TextView) owner.findViewById(R.id.holiday);
    }


    @Override
    public void displayDate(String hebrewFormattedDate, String gregorianFormattedDate) {
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hebrewDateView.setText(hebrewFormattedDate);
                // The secular date is underlined, which marks it as the tap target that opens the
                // picker.
                secularDateView.setText(Html.fromHtml("<u>" + gregorianFormattedDate +"</u>"));
            }
        });
    }

    @Override
    public void allowUserToChangeDate(HebrewDate currentDate) {
        ChangeDateFragment newFragment = new ChangeDateFragment();
        newFragment.init(currentDate, dateSetListener);
        newFragment.show(owner.getSupportFragmentManager(), "secularDatePicker");
    }

    @Override
    public void displayDescriptionOfTheDay(String dateDescription) {
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or blank description hides the whole holiday row rather than leaving an
                // empty line, and a non-blank one makes the row visible again before setting its
                // text.
                if (dateDescription == null || dateDescription.trim().isEmpty()) {
                    owner.findViewById(R.id.holiday_row).setVisibility(View.GONE);
                } else {
                    owner.findViewById(R.id.holiday_row).setVisibility(View.VISIBLE);
                    dateDescriptionView.setText(dateDescription);
                }
            }
        });
    }

    public static class ChangeDateFragment extends DialogFragment {
        private HebrewDate currentDate;
        private DatePickerDialog.OnDateSetListener dateSetListener;

        public ChangeDateFragment() {
            super();
            // Retaining the instance keeps currentDate and dateSetListener when the dialog is
            // rebuilt after a configuration change, since these are plain fields set by init
            // rather than arguments.
            setRetainInstance(true);
        }

        void init(HebrewDate currentDate, DatePickerDialog.OnDateSetListener dateSetListener) {
            this.currentDate = currentDate;
            this.dateSetListener = dateSetListener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // If init was never called on this instance, the picker opens on today's date.
            if (currentDate == null) {
                currentDate = HebrewCalendar.today();
            }
            return new DatePickerDialog(
                    getActivity(),
                    dateSetListener,
                    currentDate.getGregorianYear(),
                    currentDate.getGregorianMonth(),
                    currentDate.getGregorianDayOfMonth());
        }
    }
}
