/*
 * Main screen of the app: it shows zmanim for one Hebrew date and location and handles location
 * permissions and errors. Three display presenters are created on the event bus owned by
 * ZmanimService. This activity adds handlers to the same bus for date changes, location requests
 * and location results. refresh() enqueues work on ZmanimService, either a new location lookup or
 * a recompute for the last known location. Location results come back through
 * RawLocationAcquiredHandler and are handled on the UI thread. Errors from a lookup lead to a
 * message bar, a permission prompt, a settings resolution or a Play services dialog, and their
 * results return through onRequestPermissionsResult and onActivityResult.
 */
package com.ellevo.zmanim.android;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ellevo.eventBus.EventBus;
import com.ellevo.mvp.Presenter;
import com.ellevo.util.LogUtils;
import com.ellevo.zmanim.android.datePicker.HebrewDateChangedEvent;
import com.ellevo.zmanim.android.display.daily.header.DateDisplayModule;
import com.ellevo.zmanim.android.display.daily.header.EditLocationPrefsEvent;
import com.ellevo.zmanim.android.display.daily.header.LocationDisplayModule;
import com.ellevo.zmanim.android.display.daily.main.ZmanimDisplayModule;
import com.ellevo.zmanim.android.location.LocationAcquiredEvent;
import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.RequestLocationUpdateEvent;
import com.ellevo.zmanim.android.location.ZmanLocationUtil;
import com.ellevo.zmanim.android.messageDisplay.DeterminingLocation;
import com.ellevo.zmanim.android.messageDisplay.ExplainWhyWeNeedLocationDialog;
import com.ellevo.zmanim.android.messageDisplay.MessageDisplayer;
import com.ellevo.zmanim.android.prefs.LocationProviders;
import com.ellevo.zmanim.android.prefs.PersonalPrefsManager;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanim.android.prefs.ZmanimSelectionPrefsManager;
import com.ellevo.zmanim.android.service.ZmanimReceiver;
import com.ellevo.zmanim.android.service.ZmanimService;
import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.formatters.HebrewDateFormatter;
import com.ellevo.zmanlib.location.LatitudeLongitudeParser;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.ZmanimFactory;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZmanimActivity extends AppCompatActivity {

    /**
     * ACCESS_BACKGROUND_LOCATION is a separate runtime permission from Android 10 (Q) on; on older
     * versions the background prompt is skipped and a granted foreground permission leads straight
     * to a new lookup.
     */
    private static final boolean NEED_TO_REQUEST_BACKGROUND_LOCATION_PERMISSION =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Key of the nested Bundle that carries lastKnownLocation across recreation;
     * onSaveInstanceState writes it and the end of onCreate reads it.
     */
    private static final String LOCATION_BUNDLE_KEY = "last known location";

    private EventBus eventBus;
    /**
     * Filled in onCreate; onDestroy destroys each presenter and then clears the list.
     */
    private final List<Presenter<?>> loadedPresenters = new ArrayList<>();
    /**
     * The handlers are kept in fields so that onDestroy can remove these exact instances from the
     * bus, which is a static member of ZmanimService and not owned by this activity.
     */
    private RawLocationAcquiredHandler rawLocationAcquiredHandler;
    private RequestLocationUpdateEvent.Handler locationRequestHandler;
    private HebrewDateChangedEvent.Handler dateChangedHandler;
    private GestureDetector gestureDetector;
    /**
     * Shown when a location update is requested; dismissed in rebuildUI and in onDestroy.
     */
    private ProgressDialog determiningLocationDialog;
    /**
     * Created by the first showErrorMessage call and then reused, so only one message bar exists;
     * each later message replaces its text and action.
     */
    private Snackbar snackbar;
    /**
     * One dialog serves about, help and privacy; onPrepareDialog swaps in the content before each
     * show.
     */
    private MessageDisplayer messageDisplayer = new MessageDisplayer();

    /**
     * Day on display; HebrewDateChangeHandler sets it, and swipes step forward or back from it.
     */
    private HebrewDate currentDate;
    /**
     * Most recent valid location; null until one is acquired or restored. onActivityResult may set
     * it to an invalid marker so that onResume starts a fresh lookup.
     */
    private ZmanimLocation lastKnownLocation;
    private PersonalPrefsManager personalPrefsManager;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The prefs managers are built and the upgrade step runs before any view or presenter is
        // created.
        personalPrefsManager = new PersonalPrefsManager(this);
        AppUpgrader.handle(this, personalPrefsManager, new ZmanimSelectionPrefsManager(this));

        setContentView(R.layout.main);

        determiningLocationDialog = new DeterminingLocation(this);

        eventBus = ZmanimService.ZMANIM_EVENT_BUS;

        // Each module builds its presenter on the shared bus; the presenters are kept so they can
        // be destroyed with the activity.
        loadedPresenters.add(new DateDisplayModule(this, eventBus).create());
        loadedPresenters.add(new LocationDisplayModule(this, eventBus).create());
        loadedPresenters.add(new ZmanimDisplayModule(this, eventBus, personalPrefsManager).create());

        // touch listener used to detect flicks on dates
        setupViewListeners();

        // The date handler is registered before the first date event is fired below, so
        // currentDate and the log context are set from that event too. A recreated activity
        // (rotation) takes the cached date instead, so the shown day stays.
        dateChangedHandler = new HebrewDateChangeHandler();
        eventBus.addHandler(dateChangedHandler, savedInstanceState != null);

        locationRequestHandler = new RequestLocationUpdateEvent.Handler() {
            @Override
            public void onLocationUpdateRequested(RequestLocationUpdateEvent event) {
                // runOnUiThread runs the call at once on the UI thread and posts it otherwise, so
                // the show works whichever thread fires the request.
                runOnUiThread(() -> determiningLocationDialog.show());
            }
        };
        eventBus.addHandler(locationRequestHandler);
        rawLocationAcquiredHandler = new RawLocationAcquiredHandler();
        eventBus.addHandler(rawLocationAcquiredHandler);

        // Today is fired only when the date handler has not already set currentDate.
        if (currentDate == null) {
            currentDate = HebrewCalendar.today();
            eventBus.fire(new HebrewDateChangedEvent(currentDate));
        }
        // Runs on every create, including recreation after rotation.
        ZmanimReceiver.scheduleRepeatingChecks(this);
        // Restores the location stored by onSaveInstanceState, so onResume can recompute for it
        // instead of starting a new lookup.
        if (savedInstanceState != null) {
            lastKnownLocation = ZmanLocationUtil.fromBundle(savedInstanceState.getBundle(LOCATION_BUNDLE_KEY));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The elevation flag (default false) is read again on each resume, so a change made in the
        // prefs screens takes effect before the refresh below.
        ZmanimFactory.useElevation(getSharedPreferences(ZmanimPrefs.LOCATION_MANAGEMENT.name(), MODE_PRIVATE).getBoolean(LocationProviders.USE_ELEVATION.name(),false));
        // A new lookup happens only when no valid location is known. For example, a first launch
        // has null and asks for FIND_LOCATION, while a rotation that restored a valid location
        // recomputes for that location.
        refresh(lastKnownLocation == null || lastKnownLocation.isInvalid);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The bus is not owned by this activity, so each handler is removed here to stop events
        // reaching a destroyed activity.
        eventBus.removeHandler(locationRequestHandler);
        eventBus.removeHandler(dateChangedHandler);
        eventBus.removeHandler(rawLocationAcquiredHandler);

        // Dismissing before destruction keeps the progress window from outliving its activity.
        determiningLocationDialog.dismiss();
        for (Presenter<?> presenter: loadedPresenters) {
            presenter.destroy();
        }
        loadedPresenters.clear();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(LOCATION_BUNDLE_KEY, ZmanLocationUtil.toBundle(lastKnownLocation));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are ordinals of Activities, matching those passed to
        // startResolutionForResult and getErrorDialog, so the code indexes back to its constant.
        Activities activity = Activities.values()[requestCode];

        switch (activity) {
            case EDIT_LOCATION_PREFERENCES:
                if (resultCode == RESULT_OK) {
                    // the user may have selected a new provider, force a refresh by setting last known
                    //  location to invalid
                    lastKnownLocation = new ZmanimLocation.Builder().invalidLocation();
                }
                break;

            case PLAY_SERVICES_NOT_AVAILABLE:
                if (resultCode == RESULT_CANCELED) {
                    // On cancel, the location prefs switch to a fixed position, then the message
                    // bar offers to open the location prefs.
                    handleNoLocationPermissions();

                    showErrorMessage(getResources().getString(R.string.play_services_not_available),
                            R.string.edit_location,
                            view -> eventBus.fire(new EditLocationPrefsEvent())
                    );
                }
                break;

            case REQUEST_CHECK_SETTINGS:
                // Any result other than OK, cancel included, takes the same fallback as a refused
                // permission.
                if (resultCode != RESULT_OK) {
                    handleNoLocationPermissions();

                    showErrorMessage(getResources().getString(R.string.no_location_management_action),
                            R.string.edit_location,
                            view -> eventBus.fire(new EditLocationPrefsEvent())
                    );
                }
                break;

            default:
                // do nothing
                break;
        }

    }

    /**
     * Runs on the UI thread. A null or invalid location leaves the field as it was: an error with
     * no partial location keeps the previous valid location, and handleLocationError then reports
     * that location's time.
     */
    private void rebuildUI(ZmanimLocation lastKnownLocation, @Nullable LocationError e) {
        if (lastKnownLocation != null && !lastKnownLocation.isInvalid) {
            // if we get an invalid location, we don't want to overwrite an existing valid location
            this.lastKnownLocation = lastKnownLocation;
        }
        // Dismissed on success and on error alike.
        determiningLocationDialog.dismiss();

        if (e != null) {
            handleLocationError(e);
        }
    }

    private void handleLocationError(LocationError e) {
        String message = null;
        switch (e.errorCode) {
            case CANNOT_DETERMINE_LOCATION:
                // With a valid earlier fix the message carries that fix's time, formatted with a
                // medium date and a short time.
                if (lastKnownLocation != null && !lastKnownLocation.isInvalid) {
                    String posTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                            DateFormat.SHORT).format(new Date(lastKnownLocation.locationTime));
                    message = getResources().getString(R.string.cannot_update_location, posTime);
                } else {
                    message = getResources().getString(R.string.cannot_determine_location);
                }
                break;

            case NO_PERMISSIONS:
                // The positive button asks for fine and coarse location with the NO_PERMISSIONS
                // ordinal as request code, which onRequestPermissionsResult matches; any other
                // button opens the location prefs.
                new ExplainWhyWeNeedLocationDialog(this, (di, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LocationError.Code.NO_PERMISSIONS.ordinal());
                    } else {
                        eventBus.fire(new EditLocationPrefsEvent());
                    }
                }).show(R.string.why_we_need_location_title, "com/ellevo/zmanim/android/why_location.html");
                break;

            case NO_BACKGROUND_PERMISSIONS:
                // Before Q nothing is shown and message stays null, so no message bar appears
                // either.
                if (NEED_TO_REQUEST_BACKGROUND_LOCATION_PERMISSION) {
                    new ExplainWhyWeNeedLocationDialog(this, (di, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, LocationError.Code.NO_BACKGROUND_PERMISSIONS.ordinal());
                        } else {
                            eventBus.fire(new EditLocationPrefsEvent());
                        }
                    }).show(R.string.why_we_need_location_background_title, "com/ellevo/zmanim/android/why_background_location.html");
                }
                break;

                case NO_PROVIDERS:
                case NO_LOCATION_MANAGER_SERVICE:
                    try {
                        // Starts the location-settings resolution; its result comes back to
                        // onActivityResult as REQUEST_CHECK_SETTINGS. Only a failed launch
                        // produces a message.
                        e.apiExceptionStatus.startResolutionForResult(this, Activities.REQUEST_CHECK_SETTINGS.ordinal());
                    } catch (IntentSender.SendIntentException exception) {
                        message =  exception.getMessage();
                    }
                    break;

                case BAD_INPUT:
                    message = e.message;
                    break;

                case NO_PLAY_SERVICES:
                    final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    int errorCode = availability.isGooglePlayServicesAvailable(this);
                    // Uses the PLAY_SERVICES_NOT_AVAILABLE ordinal, so a cancel from this dialog
                    // reaches onActivityResult.
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this, Activities.PLAY_SERVICES_NOT_AVAILABLE.ordinal());
                    dialog.show();
                    break;

            default:
                message = getResources().getString(R.string.unable_to_determine_location_error);
                break;
        }
        // Cases that open their own dialog leave message null, so no message bar is shown for
        // them.
        if (message != null) {
            showErrorMessage(message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LocationError.Code.NO_PERMISSIONS.ordinal()) {
            // The first result belongs to ACCESS_FINE_LOCATION, the first permission requested; an
            // empty array, as from an interrupted request, counts as denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // permission denied
                handleNoLocationPermissions();

                showErrorMessage(R.string.cannot_use_dynamic_location,
                        R.string.edit_location,
                        view -> eventBus.fire(new EditLocationPrefsEvent())
                );
            } else {
                if (NEED_TO_REQUEST_BACKGROUND_LOCATION_PERMISSION) {
                    // permission granted, need to check if we need to request background permissions
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        handleLocationError(new LocationError(LocationError.Code.NO_BACKGROUND_PERMISSIONS));
                    } else {
                        refresh(true);
                    }
                } else {
                    // no background permission to ask for on this version
                    refresh(true);
                }
            }
        }



        if (requestCode == LocationError.Code.NO_BACKGROUND_PERMISSIONS.ordinal()) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // background permission denied
                showErrorMessage(R.string.cannot_show_notifications,
                        R.string.edit_location,
                        view -> eventBus.fire(new EditLocationPrefsEvent())
                );
            } else {
                // Background access granted, so a new lookup is started.
                refresh(true);
            }
        }
    }

    /**
     * Turns DYNAMIC_POSITION off and turns exactly one fixed provider on: latitude/longitude when
     * a valid location is known, the static place otherwise.
     */
    private void handleNoLocationPermissions() {
        // if we have a last known location that is valid, save it in prefs
        SharedPreferences prefs = getSharedPreferences(ZmanimPrefs.LOCATION_MANAGEMENT.name(), MODE_PRIVATE);
        if (lastKnownLocation != null && !lastKnownLocation.isInvalid) {
            // The decimal degrees of the last valid location are passed as text with NORTH (EAST
            // for longitude); toFullString(false) gives the strings stored under LATITUDE and
            // LONGITUDE below.
            String lat = LatitudeLongitudeParser.latitude(LatitudeLongitudeParser.Direction.NORTH, Double.toString(lastKnownLocation.getLatitude()), "", "").toFullString(false);
            String lon = LatitudeLongitudeParser.longitude(LatitudeLongitudeParser.Direction.EAST, Double.toString(lastKnownLocation.getLongitude()), "", "").toFullString(false);
            // apply() updates the in-memory prefs at once and writes to disk in the background.
            prefs.edit()
                    .putBoolean(LocationProviders.LATITUDE_LONGITUDE_POSITION.name(), true)
                    .putBoolean(LocationProviders.STATIC_POSITION.name(), false)
                    .putBoolean(LocationProviders.DYNAMIC_POSITION.name(), false)
                    .putString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(), lat)
                    .putString(LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE.name(), lon)
                    .apply();
        } else {
            // if no valid location, default to Jerusalem
            prefs.edit()
                    .putBoolean(LocationProviders.STATIC_POSITION.name(), true)
                    .putBoolean(LocationProviders.DYNAMIC_POSITION.name(), false)
                    .putBoolean(LocationProviders.LATITUDE_LONGITUDE_POSITION.name(), false)
                    .putString(LocationProviders.StaticProviderOptions.PLACE.name(), "Jerusalem, Israel")
                    .apply();
        }
    }

    private void showErrorMessage(String message) {
        // The action only closes the bar, since a Snackbar dismisses itself when its action is
        // tapped.
        showErrorMessage(message, R.string.action_dismiss, view -> {
            // do nothing
        });
    }

    private void showErrorMessage(int messageResId, int actionResId, View.OnClickListener ocl) {
        showErrorMessage(getResources().getString(messageResId), actionResId, ocl);
    }

    private void showErrorMessage(String message, int actionResId, View.OnClickListener ocl) {
        if (snackbar == null) {
            // LENGTH_INDEFINITE keeps the bar up until its action is tapped or a later message
            // replaces it.
            snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        } else {
            snackbar.setText(message);
        }
        snackbar.setAction(actionResId, ocl);
        snackbar.show();
    }

    private void setupViewListeners() {
        // The lambda reads gestureDetector when a touch arrives, so creating the detector after
        // the listeners are attached still works.
        View.OnTouchListener touchListener =  (view, e) -> gestureDetector.onTouchEvent(e);
        findViewById(R.id.main_layout).setOnTouchListener(touchListener);
        findViewById(android.R.id.list).setOnTouchListener(touchListener);
        gestureDetector = new GestureDetector(this, new ZmanimGestureListener());
    }

    public boolean onTouchEvent(MotionEvent event){
        // Touches not consumed by any view reach the activity and go to the same detector.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    /* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.refresh:
                refresh(true);
                return true;

            case R.id.personal_prefs:
                personalPrefsManager.editPrefs();
                return true;

            case R.id.location_prefs:
                eventBus.fire(new EditLocationPrefsEvent());
                return true;

            case R.id.about:
            case R.id.help:
            case R.id.privacy:
                // The menu item id doubles as the managed dialog id: onCreateDialog builds the
                // dialog once per id, and onPrepareDialog loads its content before each show.
                this.showDialog(item.getItemId());
                return true;

            default:
                return false;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case R.id.about:
            case R.id.help:
            case R.id.privacy:
                // All three ids return the one MessageDisplayer dialog.
                return messageDisplayer.getInstance(this);

            default:
                return null;
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        switch (id) {
            case R.id.about:
                messageDisplayer.update(R.string.about_header, "com/ellevo/zmanim/android/about.html");
                break;

            case R.id.help:
                messageDisplayer.update(R.string.help_header, "com/ellevo/zmanim/android/help.html");
                break;

            case R.id.privacy:
                messageDisplayer.update(R.string.privacy, "com/ellevo/zmanim/android/privacy.html");
                break;

            default:
                break;
        }
    }

    /**
     * true asks the service for a new location; false recomputes for lastKnownLocation.
     */
    private void refresh(boolean getNewLocation) {
        if (getNewLocation) {
            ZmanimService.enqueueWork(this, ZmanimService.Actions.FIND_LOCATION, true);
        } else {
            ZmanimService.enqueueWork(this, lastKnownLocation);
        }
    }

    private class ZmanimGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Measured in raw screen pixels along x.
         */
        private static final int SWIPE_MIN_DISTANCE = 120;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            HebrewDateChangedEvent eventToFire;
            // Start minus end, so a positive value means the finger moved right to left. For
            // example, 400 to 200 gives 200, which passes the 120 threshold and shows tomorrow.
            final float distanceX = e1.getRawX() - e2.getRawX();
            if (Math.abs(distanceX) < SWIPE_MIN_DISTANCE)
                return false;

            // Only flings that are faster across than up or down change the date; others return
            // false and are not consumed.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (distanceX > 0) {
                    eventToFire = new HebrewDateChangedEvent(currentDate.tomorrow());
                } else {
                    eventToFire = new HebrewDateChangedEvent(currentDate.yesterday());
                }
                // HebrewDateChangeHandler then stores the new day, so the next swipe steps on from
                // it.
                eventBus.fire(eventToFire);
                return true;
            }
            return false;
        }
    }

    private class RawLocationAcquiredHandler extends LocationAcquiredEvent.Handler {
        @Override
        public void onLocationAcquired(ZmanimLocation location) {
            // The log context is updated on the bus thread, before the UI work is posted.
            LogUtils.setContext("Location", location.toString());
            runOnUiThread(() -> rebuildUI(location, null));
        }

        @Override
        public void onError(LocationError e, @Nullable ZmanimLocation partialLocation) {
            // partialLocation may be null; rebuildUI then keeps the previous valid location.
            runOnUiThread(() -> rebuildUI(partialLocation, e));
        }
    }

    private class HebrewDateChangeHandler extends HebrewDateChangedEvent.Handler {
        @Override
        public void onHebrewDateChanged(HebrewDate date) {
            // The date is formatted with lastKnownLocation, which is still null before the first
            // location is known or restored.
            currentDate = date;
            // CAREFUL when you access lastKnownLocation from another thread
            LogUtils.setContext("HebrewDate",
                    HebrewDateFormatter.getInstance(HebrewDateFormatter.Style.LONG).format(date, lastKnownLocation));
        }
    }
}
