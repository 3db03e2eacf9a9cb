/*
 * A one-argument function whose behaviour depends on kind. Kind 0 takes a last known Location for
 * the trip form: it either asks the user to wait or selects the location as a GPS LocationOption.
 * Kind 1 renders one collection element as text. Any other kind cuts a substring from a string
 * using an IntRange.
 */
package app.renlano.coroutines;

import android.location.Location;

import com.obvoro.renlano.network.LocationOption;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    public ResultMapper(int kind, Object target) {
        // super(1) declares the arity of one expected by the Lambda base class.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                Location location = (Location) value;
                TripRequestFragment tripRequestFragment = (TripRequestFragment) this.target;
                // A null location shows the waiting message and selects nothing.
                if (location == null) {
                    tripRequestFragment.showMessage("Waiting for a current GPS position.");
                    return Unit.INSTANCE;
                }
                // Latitude and longitude are taken straight from the fix, and fixed label text
                // fills the remaining fields.
                tripRequestFragment.onLocationSelected(new LocationOption("Current GPS location", "Current GPS location", location.getLatitude(), location.getLongitude(), "GPS"));
                return Unit.INSTANCE;
            case 1:
                // An element that is the collection itself prints as "(this Collection)", so a
                // collection that contains itself is not rendered endlessly.
                return value == ((AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(value);
            default:
                // the part of the string covered by the range, both ends included
                IntProgression range = (IntRange) value;
                Intrinsics.checkNotNullParameter(range, "it");
                String text = (String) this.target;
                Intrinsics.checkNotNullParameter(text, "<this>");
                // Example: the range 1..3 on "route" gives "out". getLast() + 1 turns the
                // inclusive end into subSequence's exclusive end.
                return text.subSequence(range.getFirst(), range.getLast() + 1).toString();
        }
    }
}
