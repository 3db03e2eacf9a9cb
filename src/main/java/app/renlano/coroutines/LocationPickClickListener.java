/*
 * Handles a tap on one row of a location choice dialog by passing the matching LocationOption to
 * the fragment's onLocationSelected.
 */
package app.renlano.coroutines;

import android.content.DialogInterface;

import com.obvoro.renlano.network.LocationOption;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPickClickListener implements DialogInterface.OnClickListener {
    public final TripRequestFragment fragment;
    /**
     * rows must be in the same order as the dialog's items, since the tapped index is used
     * directly; each element is cast to LocationOption.
     */
    public final List rows;

    public LocationPickClickListener(TripRequestFragment tripRequestFragment, List list) {
        this.fragment = tripRequestFragment;
        this.rows = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TripRequestFragment tripRequestFragment = this.fragment;
        Intrinsics.checkNotNullParameter(tripRequestFragment, "this$0");
        List list = this.rows;
        Intrinsics.checkNotNullParameter(list, "$rows");
        // which is the row index, so tapping the third item passes rows.get(2).
        tripRequestFragment.onLocationSelected((LocationOption) list.get(which));
    }
}
