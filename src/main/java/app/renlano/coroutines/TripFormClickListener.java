package app.renlano.coroutines;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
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

/**
 * One listener for every control on the trip request form; the action number picks the handler,
 * and any value from 8 up submits the trip.
 */
public final class TripFormClickListener implements View.OnClickListener {
    public final int action;
    public final TripRequestFragment fragment;

    public TripFormClickListener(TripRequestFragment tripRequestFragment, int action) {
        this.action = action;
        this.fragment = tripRequestFragment;
    }

    @Override
    public final void onClick(View view) {
        int passengers = 0;
        TripRequestFragment tripRequestFragment = this.fragment;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                Calendar instance = Calendar.getInstance();
                Context context = tripRequestFragment.requireContext();
                TripDateSetListener dateSetListener = new TripDateSetListener(tripRequestFragment);
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens
                // on today's date.
                new DatePickerDialog(context, dateSetListener, instance.get(1), instance.get(2), instance.get(5)).show();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                TripRequestBinding tripRequestBinding = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding);
                EditText editText = tripRequestBinding.timeInput;
                Calendar instance2 = Calendar.getInstance();
                Context context2 = tripRequestFragment.requireContext();
                TimeTextSetListener timeSetListener = new TimeTextSetListener(editText);
                // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; false asks for the 12-hour clock in
                // the dialog, while the text written back stays 24-hour.
                new TimePickerDialog(context2, timeSetListener, instance2.get(11), instance2.get(12), false).show();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                Calendar instance3 = Calendar.getInstance();
                Context context3 = tripRequestFragment.requireContext();
                // End time is picked in two steps: the date dialog opens a time dialog, and the
                // same calendar supplies the time dialog's start hour and minute.
                DateThenTimeSetListener dateThenTimeListener = new DateThenTimeSetListener(tripRequestFragment, instance3);
                new DatePickerDialog(context3, dateThenTimeListener, instance3.get(1), instance3.get(2), instance3.get(5)).show();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                // 0 is PERMISSION_GRANTED. Without the permission the launcher asks for it, and
                // nothing is read on this click.
                if (ContextCompat.checkSelfPermission(tripRequestFragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    Context context4 = tripRequestFragment.requireContext();
                    int versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                    Api.ApiOptions.NoOptions options = Api.ApiOptions.NO_OPTIONS;
                    GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
                    Api locationApi = FusedLocationClient.API;
                    Task lastLocation = new FusedLocationClient(context4, locationApi, options, settings).getLastLocation();
                    // The last known location may be null; the handler shows a waiting message in
                    // that case.
                    ResultMapper locationHandler = new ResultMapper(0, tripRequestFragment);
                    lastLocation.addOnSuccessListener(new DispatchCallback(3, locationHandler));
                    return;
                }
                tripRequestFragment.locationLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                // Saved and recent lists are loaded on the view lifecycle scope, so the work stops
                // when the view is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationsLoader(tripRequestFragment, "saved", null));
                return;
            case 5:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationsLoader(tripRequestFragment, "recent", null));
                return;
            case 6:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                TripRequestBinding tripRequestBinding2 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding2);
                String query = StringsKt.trim((CharSequence) String.valueOf(tripRequestBinding2.searchInput.getText())).toString();
                // Queries shorter than three characters after trimming are refused, matching the
                // limit in the live search watcher.
                if (query.length() < 3) {
                    tripRequestFragment.showMessage("Enter at least three search characters.");
                    return;
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchLocationCoroutine(tripRequestFragment, query, null));
                    return;
                }
            case 7:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                TripRequestBinding tripRequestBinding3 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding3);
                boolean isChecked = tripRequestBinding3.pickupRadio.isChecked();
                // The radio picks which end of the trip is saved: checked means pickup, otherwise
                // destination.
                GeoPoint geoPoint = isChecked ? tripRequestFragment.pickupPoint : tripRequestFragment.destinationPoint;
                TextInputEditText addressInput;
                if (isChecked) {
                    TripRequestBinding tripRequestBinding4 = tripRequestFragment.getBinding();
                    Intrinsics.checkNotNull(tripRequestBinding4);
                    addressInput = tripRequestBinding4.pickupInput;
                } else {
                    TripRequestBinding tripRequestBinding5 = tripRequestFragment.getBinding();
                    Intrinsics.checkNotNull(tripRequestBinding5);
                    addressInput = tripRequestBinding5.destinationInput;
                }
                String address = String.valueOf(addressInput.getText());
                // An address typed without a chosen point cannot be saved, because the coordinates
                // come only from the point.
                if (geoPoint == null) {
                    tripRequestFragment.showMessage("Select a location before saving it.");
                    return;
                }
                Context context5 = tripRequestFragment.requireContext();
                EditText nameInput = new EditText(context5);
                nameInput.setHint("Location name, e.g. HOME");
                new AlertDialog.Builder(tripRequestFragment.requireContext()).setTitle("Save Location").setView(nameInput).setPositiveButton("Save", new SaveLocationClickListener(nameInput, tripRequestFragment, address, geoPoint)).setNegativeButton("Cancel", null).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
                GeoPoint pickupPoint = tripRequestFragment.pickupPoint;
                GeoPoint destinationPoint = tripRequestFragment.destinationPoint;
                TripRequestBinding tripRequestBinding6 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding6);
                Editable text = tripRequestBinding6.pickupInput.getText();
                String empty = "";
                String pickupText = text != null ? text.toString() : null;
                String pickupAddress = pickupText == null ? empty : pickupText;
                TripRequestBinding tripRequestBinding7 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding7);
                Editable text2 = tripRequestBinding7.destinationInput.getText();
                String destinationText = text2 != null ? text2.toString() : null;
                String destinationAddress = destinationText == null ? empty : destinationText;
                TripRequestBinding tripRequestBinding8 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding8);
                Editable text3 = tripRequestBinding8.dateInput.getText();
                String dateText = text3 != null ? text3.toString() : null;
                String date = dateText == null ? empty : dateText;
                TripRequestBinding tripRequestBinding9 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding9);
                Editable text4 = tripRequestBinding9.timeInput.getText();
                String timeText = text4 != null ? text4.toString() : null;
                String time = timeText == null ? empty : timeText;
                TripRequestBinding tripRequestBinding10 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding10);
                Editable text5 = tripRequestBinding10.detailsInput.getText();
                String detailsText = text5 != null ? text5.toString() : null;
                String details = detailsText == null ? empty : detailsText;
                TripRequestBinding tripRequestBinding11 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding11);
                Editable text6 = tripRequestBinding11.remarksInput.getText();
                String remarksText = text6 != null ? text6.toString() : null;
                String remarks = remarksText == null ? empty : remarksText;
                TripRequestBinding tripRequestBinding12 = tripRequestFragment.getBinding();
                Intrinsics.checkNotNull(tripRequestBinding12);
                Editable text7 = tripRequestBinding12.passengersInput.getText();
                if (text7 != null) {
                    String passengersText = text7.toString();
                    if (passengersText != null) {
                        Integer parsedPassengers = StringsKt.toIntOrNull(passengersText);
                        if (parsedPassengers != null) {
                            passengers = parsedPassengers.intValue();
                        }
                    }
                }
                // The date is "yyyy-MM-dd" and the time "HH:mm", so seconds are appended:
                // "2024-05-01" and "09:30" give "2024-05-01 09:30:00".
                String startTime = date + " " + time + ":00";
                // Both points, both addresses, date, time, details and at least one passenger are
                // required; remarks and end time may be empty. A passenger count that does not
                // parse stays 0 and fails here.
                if (pickupPoint != null && destinationPoint != null && !StringsKt.isBlank(pickupAddress) && !StringsKt.isBlank(destinationAddress) && !StringsKt.isBlank(date) && !StringsKt.isBlank(time) && passengers >= 1 && !StringsKt.isBlank(details)) {
                    double destinationLatitude = destinationPoint.getLatitude();
                    double destinationLongitude = destinationPoint.getLongitude();
                    TripRequestBinding tripRequestBinding13 = tripRequestFragment.getBinding();
                    Intrinsics.checkNotNull(tripRequestBinding13);
                    Editable text8 = tripRequestBinding13.endTimeInput.getText();
                    String endText = text8 != null ? text8.toString() : null;
                    String endTime = endText == null ? empty : endText;
                    // A blank end time is sent as null, not as an empty string.
                    String optionalEndTime = StringsKt.isBlank(endTime) ? null : endTime;
                    TripRequestBinding tripRequestBinding14 = tripRequestFragment.getBinding();
                    Intrinsics.checkNotNull(tripRequestBinding14);
                    // The category is the spinner's selected item text; an empty spinner would
                    // make getSelectedItem return null and throw.
                    TripRequestPayload tripRequestPayload = new TripRequestPayload(pickupAddress, pickupPoint.getLatitude(), pickupPoint.getLongitude(), destinationAddress, destinationLatitude, destinationLongitude, startTime, optionalEndTime, passengers, details, remarks, tripRequestBinding14.prioritySpinner.getSelectedItem().toString());
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitTripCoroutine(tripRequestFragment, tripRequestPayload, null));
                    return;
                }
                tripRequestFragment.showMessage("Complete all required trip and location fields.");
                return;
        }
    }
}
