/*
 * Handles every button on the trip request form, with action choosing the behaviour. Actions 0 to
 * 2 open date and time pickers whose listeners write formatted text back into the form. Action 3
 * reads the last GPS fix or asks for location permission. Actions 4 and 5 load saved or recent
 * locations, and 6 searches by typed text. Action 7 opens a dialog to save the chosen pickup or
 * destination. Any other action checks the form and submits it.
 */
package app.renlano.coroutines;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.obvoro.renlano.network.TripRequestPayload;

import java.util.Calendar;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import bindings.TripRequestBinding;
import kotlin.text.StringsKt;
import location.FusedLocationClient;
import org.osmdroid.util.GeoPoint;
import kotlin.jvm.internal.Intrinsics;

public final class TripFormClickListener implements View.OnClickListener {
    /**
     * The action is fixed per button at construction; every value above 7 falls through to the
     * submit branch.
     */
    public final int action;
    public final TripRequestFragment fragment;

    public TripFormClickListener(TripRequestFragment tripRequestFragment, int action) {
        this.action = action;
        this.fragment = tripRequestFragment;
    }

    @Override
    public final void onClick(View view) {
        // passengers starts at 0, so an empty or unparseable count fails the passengers >= 1 check
        // in the submit branch.
        int passengers = 0;
        TripRequestFragment tripRequestFragment = this.fragment;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                // Calendar.getInstance() gives the current moment in the device's default time
                // zone.
                Calendar calendar = Calendar.getInstance();
                Context context = tripRequestFragment.requireContext();
                // The listener writes the picked date into the form's date field.
                TripDateSetListener dateSetListener = new TripDateSetListener(tripRequestFragment);
                // The picker opens on today's date.
                new DatePickerDialog(context, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                TripRequestBinding binding = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(binding);
                // The time field is captured now, and the listener later writes "HH:mm" text into
                // it.
                EditText editText = binding.timeInput;
                // The dialog starts at the current hour and minute.
                Calendar calendar = Calendar.getInstance();
                Context context = tripRequestFragment.requireContext();
                TimeTextSetListener timeSetListener = new TimeTextSetListener(editText);
                // false asks for the 12-hour clock in
                // the dialog, while the text written back stays 24-hour.
                new TimePickerDialog(context, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                Calendar calendar = Calendar.getInstance();
                Context context = tripRequestFragment.requireContext();
                // The same calendar seeds both pickers, so the time dialog that follows the date
                // opens on the hour and minute of this click.
                DateThenTimeSetListener dateThenTimeListener = new DateThenTimeSetListener(tripRequestFragment, calendar);
                new DatePickerDialog(context, dateThenTimeListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                // Without the permission the launcher asks for it, and nothing is read on this
                // click.
                if (ContextCompat.checkSelfPermission(tripRequestFragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    Context context = tripRequestFragment.requireContext();
                    Api.ApiOptions.NoOptions options = Api.ApiOptions.NO_OPTIONS;
                    GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
                    Api locationApi = FusedLocationClient.API;
                    // The fused client is built for this click alone. A null fix is handled by the
                    // mapper's waiting message.
                    Task lastLocation = new FusedLocationClient(context, locationApi, options, settings).getLastLocation();
                    ResultMapper locationHandler = new ResultMapper(0, tripRequestFragment);
                    // Only a success listener is attached, and ResultMapper kind 0 receives the
                    // fix.
                    lastLocation.addOnSuccessListener(new DispatchCallback(3, locationHandler));
                    return;
                }
                tripRequestFragment.locationLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                // Actions 4 and 5 differ only in the string given to LocationsLoader; both run in
                // the view lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationsLoader(tripRequestFragment, "saved", null));
                return;
            case 5:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationsLoader(tripRequestFragment, "recent", null));
                return;
            case 6: {
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                TripRequestBinding binding = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(binding);
                // The typed text is trimmed before the length check, so "  ab " counts as two
                // characters and is refused.
                String query = StringsKt.trim((CharSequence) String.valueOf(binding.searchInput.getText())).toString();
                // This is the same three-character minimum the as-you-type search uses.
                if (query.length() < 3) {
                    tripRequestFragment.showMessage("Enter at least three search characters.");
                    return;
                } else {
                    // Unlike the watcher's search, this launch is not stored in the fragment's job
                    // field, so a later keystroke does not cancel it.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchLocationCoroutine(tripRequestFragment, query, null));
                    return;
                }
            }
            case 7: {
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                TripRequestBinding binding = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(binding);
                boolean isChecked = binding.pickupRadio.isChecked();
                // The radio picks which end of the trip is saved: checked means pickup, otherwise
                // destination.
                GeoPoint geoPoint = isChecked ? tripRequestFragment.pickupPoint : tripRequestFragment.destinationPoint;
                TextInputEditText addressInput;
                if (isChecked) {
                    addressInput = binding.pickupInput;
                } else {
                    addressInput = binding.destinationInput;
                }
                // The address is read before the point check, but it is only used once a point is
                // known to exist.
                String address = String.valueOf(addressInput.getText());
                // A selected point is required; typed address text alone cannot be saved.
                if (geoPoint == null) {
                    tripRequestFragment.showMessage("Select a location before saving it.");
                    return;
                }
                Context context = tripRequestFragment.requireContext();
                // A plain EditText built in code serves as the dialog body, and
                // SaveLocationClickListener reads it when Save is tapped.
                EditText nameInput = new EditText(context);
                nameInput.setHint("Location name, e.g. HOME");
                // Cancel has a null listener, so it only dismisses the dialog.
                new AlertDialog.Builder(tripRequestFragment.requireContext()).setTitle("Save Location").setView(nameInput).setPositiveButton("Save", new SaveLocationClickListener(nameInput, tripRequestFragment, address, geoPoint)).setNegativeButton("Cancel", null).show();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                // Coordinates come from the fragment's stored points, not from the address text
                // typed into the fields.
                GeoPoint pickupPoint = tripRequestFragment.pickupPoint;
                GeoPoint destinationPoint = tripRequestFragment.destinationPoint;
                TripRequestBinding binding = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(binding);
                Editable pickupEditable = binding.pickupInput.getText();
                String empty = "";
                // Each text field is read with a null Editable mapped to an empty string, so
                // missing text fails the isBlank checks below instead of throwing.
                String pickupText = pickupEditable != null ? pickupEditable.toString() : null;
                String pickupAddress = pickupText == null ? empty : pickupText;
                Editable destinationEditable = binding.destinationInput.getText();
                String destinationText = destinationEditable != null ? destinationEditable.toString() : null;
                String destinationAddress = destinationText == null ? empty : destinationText;
                Editable dateEditable = binding.dateInput.getText();
                String dateText = dateEditable != null ? dateEditable.toString() : null;
                String date = dateText == null ? empty : dateText;
                Editable timeEditable = binding.timeInput.getText();
                String timeText = timeEditable != null ? timeEditable.toString() : null;
                String time = timeText == null ? empty : timeText;
                Editable detailsEditable = binding.detailsInput.getText();
                String detailsText = detailsEditable != null ? detailsEditable.toString() : null;
                String details = detailsText == null ? empty : detailsText;
                Editable remarksEditable = binding.remarksInput.getText();
                String remarksText = remarksEditable != null ? remarksEditable.toString() : null;
                String remarks = remarksText == null ? empty : remarksText;
                Editable passengersEditable = binding.passengersInput.getText();
                if (passengersEditable != null) {
                    String passengersText = passengersEditable.toString();
                    if (passengersText != null) {
                        // toIntOrNull returns null for "two", for an empty string, or for a number
                        // too large for an int such as "99999999999", leaving passengers at 0; "3"
                        // gives 3.
                        Integer parsedPassengers = StringsKt.toIntOrNull(passengersText);
                        if (parsedPassengers != null) {
                            passengers = parsedPassengers.intValue();
                        }
                    }
                }
                // For a time of "14:30" this yields the date, a space and "14:30:00". It is built
                // before the checks but used only when every check passes.
                String startTime = date + " " + time + ":00";
                // Required fields are both points, both addresses, the date, the time, at least
                // one passenger, and the details; remarks and end time may be blank.
                if (pickupPoint != null && destinationPoint != null && !StringsKt.isBlank(pickupAddress) && !StringsKt.isBlank(destinationAddress) && !StringsKt.isBlank(date) && !StringsKt.isBlank(time) && passengers >= 1 && !StringsKt.isBlank(details)) {
                    double destinationLatitude = destinationPoint.getLatitude();
                    double destinationLongitude = destinationPoint.getLongitude();
                    Editable endEditable = binding.endTimeInput.getText();
                    String endText = endEditable != null ? endEditable.toString() : null;
                    String endTime = endText == null ? empty : endText;
                    // A blank end time is sent as null rather than as an empty string.
                    String optionalEndTime = StringsKt.isBlank(endTime) ? null : endTime;
                    // The priority is the text of the spinner's selected item, and remarks are
                    // passed even when empty.
                    TripRequestPayload tripRequestPayload = new TripRequestPayload(pickupAddress, pickupPoint.getLatitude(), pickupPoint.getLongitude(), destinationAddress, destinationLatitude, destinationLongitude, startTime, optionalEndTime, passengers, details, remarks, binding.prioritySpinner.getSelectedItem().toString());
                    // Submission runs in the view lifecycle scope, so leaving the screen cancels
                    // it.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitTripCoroutine(tripRequestFragment, tripRequestPayload, null));
                    return;
                }
                // Any failed check shows this one message without naming the field that is
                // missing.
                tripRequestFragment.showMessage("Complete all required trip and location fields.");
                return;
            }
        }
    }
}
