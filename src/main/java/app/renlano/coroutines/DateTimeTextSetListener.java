/*
 * Writes the end date and time, chosen through the two pickers, into the trip form's end time
 * field as a single "yyyy-MM-dd HH:mm:00" string.
 */
package app.renlano.coroutines;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

import bindings.TripRequestBinding;
import kotlin.jvm.internal.Intrinsics;

public final class DateTimeTextSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * The day, month and year come from the preceding date picker; the month is zero-based, as
     * DatePicker delivers it.
     */
    public final int day;
    public final int month;
    public final int year;
    public final TripRequestFragment fragment;

    public DateTimeTextSetListener(TripRequestFragment tripRequestFragment, int year, int month, int day) {
        this.fragment = tripRequestFragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        TripRequestFragment tripRequestFragment = this.fragment;
        Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
        TripRequestBinding tripRequestBinding = tripRequestFragment.getBinding();
        Intrinsics.checkNotNull(tripRequestBinding);
        // month + 1 converts the picker's zero-based month to calendar numbering, so month 0
        // prints as 01. Seconds are always written as 00, and Locale.US keeps the digits ASCII.
        tripRequestBinding.endTimeInput.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00", this.year, this.month + 1, this.day, hourOfDay, minute));
    }
}
