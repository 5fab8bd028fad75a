/*
 * Shows the location name in the activity's header TextView and turns taps on it into presenter
 * calls. A click asks to edit the location preferences. A long click asks for details, which come
 * back through showLocationDetails and are shown in a dialog fragment.
 */
package com.ellevo.zmanim.android.display.daily.header;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ellevo.mvp.AbstractView;
import com.ellevo.zmanim.android.R;

class LocationViewImpl<P extends LocationPresenter>
        extends AbstractView<P>
        implements LocationView<P> {

    private final TextView locationView;

    /**
     * The listener fields are declared further down but are set before this body runs, since field
     * initializers run first in the constructor.
     */
    LocationViewImpl(FragmentActivity owner) {
        super(owner);
        locationView = (TextView) owner.findViewById(R.id.location);
        locationView.setOnClickListener(locationClickListener);
        locationView.setOnLongClickListener(locationLongClickListener);
    }

    @Override
    public void displayLocation(final String locationName) {
        // Posted to the UI thread so the presenter can call this from any thread.
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationView.setText(locationName);
            }
        });
    }

    @Override
    public void showLocationDetails(String location) {
        ShowLocationDetailsDialogFragment newFragment = new ShowLocationDetailsDialogFragment();
        // The text goes in the fragment's arguments so the dialog can rebuild its message if the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putString(ShowLocationDetailsDialogFragment.LOCATION_ARG, location);
        newFragment.setArguments(args);
        newFragment.show(owner.getSupportFragmentManager(), "showLocationDetails");
    }

    private final View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().userWantsToEditLocationPrefs();
        }
    };

    private final View.OnLongClickListener locationLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            getPresenter().userWantsToSeeLocationDetails();
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    };

    public static class ShowLocationDetailsDialogFragment extends DialogFragment {
        static final String LOCATION_ARG = "location";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.current_location_title);
            builder.setMessage(getArguments().getString(LOCATION_ARG));
            return builder.create();
        }
    }
}
