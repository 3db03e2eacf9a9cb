/*
 * Handles the Save button of the save-location dialog. It trims the name typed in the dialog's
 * EditText and, if the name is not blank, launches SaveLocationCoroutine with that name and with
 * the address and GeoPoint captured when the dialog was built.
 */
package app.renlano.coroutines;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;
import org.osmdroid.util.GeoPoint;
import kotlin.jvm.internal.Intrinsics;

public final class SaveLocationClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    /**
     * The address and location are fixed at construction, so edits made to the form while the
     * dialog is open do not change what is saved.
     */
    public final GeoPoint location;
    public final String address;
    public final TripRequestFragment fragment;

    public SaveLocationClickListener(EditText editText, TripRequestFragment tripRequestFragment, String address, GeoPoint geoPoint) {
        this.input = editText;
        this.fragment = tripRequestFragment;
        this.address = address;
        this.location = geoPoint;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText editText = this.input;
        TripRequestFragment tripRequestFragment = this.fragment;
        Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
        String label = StringsKt.trim((CharSequence) editText.getText().toString()).toString();
        // A blank name lets the dialog close without saving and without any message.
        if (!StringsKt.isBlank(label)) {
            // This runs in the view lifecycle scope, so leaving the screen cancels the save.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveLocationCoroutine(tripRequestFragment, label, this.address, this.location, null));
        }
    }
}
