/*
 * Edits a latitude or longitude as degrees, minutes, seconds and a direction in a preference
 * dialog, and persists the result as a string. init must run first, because it parses the stored
 * value into valueHolder, and the dialog's fields are filled from valueHolder. onCreateDialogView
 * keeps the inflated view so that onDialogClosed can read the edited fields from it. On a positive
 * close, the fields are parsed into a new LatitudeLongitudeParser. The listener then sees its
 * string form, and only if the listener accepts it does it replace valueHolder and get persisted.
 */
package com.ellevo.zmanim.android.prefs;

import static com.ellevo.zmanlib.location.LatitudeLongitudeParser.latitude;
import static com.ellevo.zmanlib.location.LatitudeLongitudeParser.longitude;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellevo.zmanim.android.R;
import com.ellevo.zmanlib.location.LatitudeLongitudeParser;
import com.ellevo.zmanlib.location.LatitudeLongitudeParser.Direction;

public class LongitudeLatitudePreference extends DialogPreference {

  /**
   * Chooses the degree range (±90 or ±180), the spinner labels and which parser factory is used,
   * both when loading and when saving.
   */
  private boolean showingLatitude;

  private LatitudeLongitudeParser valueHolder;

  private View view;

  public LongitudeLatitudePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Must be called before the dialog is shown, since onBindDialogView reads valueHolder without a
   * null check.
   */
  public void init(String value, boolean isLatitude) {
    showingLatitude = isLatitude;
    if (showingLatitude) valueHolder = latitude(value);
    else valueHolder = longitude(value);
  }

  @Override
  protected View onCreateDialogView() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Keeps the inflated view in the field, because onDialogClosed receives no view and reads the
    // editors from this one.
    return view = inflater.inflate(R.layout.lat_long, null);
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);

    // A latitude typed as 95 is rejected, while a longitude of 95 passes. The seconds field gets
    // no filter.
    InputFilter degreesInputFilter =
        showingLatitude ? new ValueFilter(-90, 90) : new ValueFilter(-180, 180);
    InputFilter minutesInputFilter = new ValueFilter(0, 60);

    EditText degreesEditText =
        (EditText) view.findViewById(R.id.lat_long_editor_degrees_editor);
    degreesEditText.setText(String.format("%d", valueHolder.degrees));
    degreesEditText.setFilters(new InputFilter[] {degreesInputFilter});

    EditText minutesEditText =
        (EditText) view.findViewById(R.id.lat_long_editor_minutes_editor);
    minutesEditText.setText(String.format("%d", valueHolder.minutes));
    minutesEditText.setFilters(new InputFilter[] {minutesInputFilter});

    TextView secondsEditText =
        (TextView) view.findViewById(R.id.lat_long_editor_seconds_editor);
    secondsEditText.setText(String.format("%f", valueHolder.seconds));

    int nsEwResourceId;
    String nsEwResourceName;
    if (showingLatitude) {
      nsEwResourceName = getContext().getString(R.string.lat_long_editor_ns_text);
      nsEwResourceId = R.array.lat_long_editor_north_south;
    } else {
      nsEwResourceName = getContext().getString(R.string.lat_long_editor_ew_text);
      nsEwResourceId = R.array.lat_long_editor_east_west;
    }
    ArrayAdapter<CharSequence> nsEwAdapter =
        ArrayAdapter.createFromResource(
            getContext(), nsEwResourceId, android.R.layout.simple_spinner_item);
    nsEwAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    Spinner spinner = (Spinner) view.findViewById(R.id.lat_long_editor_ns_ew_picker);
    spinner.setAdapter(nsEwAdapter);

    TextView nsEwText = (TextView) view.findViewById(R.id.lat_long_editor_ns_text);
    nsEwText.setText(nsEwResourceName);
    Direction dir = valueHolder.direction;
    // Spinner index 0 holds North or East and index 1 holds South or West. onDialogClosed maps the
    // index back the same way, so the order of entries in the two array resources must match.
    if (Direction.NORTH == dir || Direction.EAST == dir) spinner.setSelection(0, true);
    else spinner.setSelection(1, true);
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    super.onDialogClosed(positiveResult);
    // A cancelled dialog leaves valueHolder and the persisted string untouched.
    if (!positiveResult) return;

    String degrees = ((TextView) view.findViewById(R.id.lat_long_editor_degrees_editor))
        .getText().toString();
    String minutes = ((TextView) view.findViewById(R.id.lat_long_editor_minutes_editor))
        .getText().toString();
    String seconds = ((TextView) view.findViewById(R.id.lat_long_editor_seconds_editor))
        .getText().toString();
    int ndx = ((Spinner) view.findViewById(R.id.lat_long_editor_ns_ew_picker))
        .getSelectedItemPosition();

    LatitudeLongitudeParser llp;
    if (showingLatitude)
      llp = latitude(ndx == 0 ? Direction.NORTH : Direction.SOUTH, degrees,
          minutes, seconds);
    else
      llp = longitude(ndx == 0 ? Direction.EAST : Direction.WEST, degrees,
          minutes, seconds);

    String representation = llp.toFullString(false);
    // If the change listener vetoes the new value, neither the in-memory value nor the stored
    // string is updated.
    if (callChangeListener(representation)) {
      valueHolder = llp;
      persistString(representation);
    }
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    // The default value is taken as the raw string attribute.
    return a.getString(index);
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    // Persisted value already loaded by init() function
  }

  /**
   * Accepts an edit only if the text it would produce parses as a number within [min, max].
   * Returning null keeps the edit, while returning "" drops the inserted characters.
   */
  private static class ValueFilter implements InputFilter {

    private final int min;
    private final int max;

    ValueFilter(int min, int max) {
      this.min = min;
      this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      try {
        // Removes the span being replaced from the current text. For example, typing "5" after "8"
        // gives the prefix "8" and the result "85", which is accepted for latitude. Typing "9"
        // after "9" gives "99", which is rejected.
        String prefix =
            dest.toString().substring(0, dstart)
                + dest.toString().substring(dend, dest.toString().length());
        String result =
            prefix.substring(0, dstart)
                + source.toString()
                + prefix.substring(dstart, prefix.length());
        // Text that does not parse, such as a lone "-", throws here and falls through to the
        // rejection.
        double val = Double.parseDouble(result);
        if (val >= min && val <= max) return null;
      } catch (NumberFormatException nfe) {
      }
      return "";
    }
  }
}
