/*
 * Writes the date chosen in a DatePickerDialog into the trip form's date field as zero-padded
 * year-month-day text.
 */
package app.renlano.coroutines;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

import bindings.TripRequestBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TripDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TripRequestFragment fragment;

    public TripDateSetListener(TripRequestFragment tripRequestFragment) {
        this.fragment = tripRequestFragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        TripRequestFragment tripRequestFragment = this.fragment;
        Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
        TripRequestBinding tripRequestBinding = tripRequestFragment.getBinding();
        Intrinsics.checkNotNull(tripRequestBinding);
        // DatePicker months start at 0, so month + 1 is printed: month 0 with day 7 comes out as
        // "-01-07". Locale.US keeps the digits ASCII whatever the device locale.
        tripRequestBinding.dateInput.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
