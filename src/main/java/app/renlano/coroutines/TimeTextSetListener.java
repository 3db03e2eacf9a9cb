/*
 * Writes a picked time into the given EditText as 24-hour "HH:mm" text; for example, 9 and 5
 * become "09:05", and 21 and 30 become "21:30".
 */
package app.renlano.coroutines;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TimeTextSetListener implements TimePickerDialog.OnTimeSetListener {
    public final EditText target;

    public TimeTextSetListener(EditText editText) {
        this.target = editText;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        EditText editText = this.target;
        Intrinsics.checkNotNullParameter(editText, "$target");
        editText.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
    }
}
