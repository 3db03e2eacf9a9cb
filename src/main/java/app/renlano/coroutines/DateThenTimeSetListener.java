/*
 * Chains the date picker into a time picker for the trip's end time. Once a date is chosen, a
 * TimePickerDialog opens on the calendar's hour and minute. It carries the chosen year, month and
 * day to a DateTimeTextSetListener, which writes the combined text.
 */
package app.renlano.coroutines;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class DateThenTimeSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final TripRequestFragment fragment;

    public DateThenTimeSetListener(TripRequestFragment tripRequestFragment, Calendar calendar) {
        this.fragment = tripRequestFragment;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        TripRequestFragment tripRequestFragment = this.fragment;
        Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
        // The false argument requests the 12-hour layout in the dialog.
        new TimePickerDialog(tripRequestFragment.requireContext(), new DateTimeTextSetListener(tripRequestFragment, year, month, dayOfMonth), this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), false).show();
    }
}
