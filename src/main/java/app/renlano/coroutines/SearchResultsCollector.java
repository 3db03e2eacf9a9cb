/*
 * Collects a flow of trip lists and hands each emitted list to showTrips for the driver home
 * fragment.
 */
package app.renlano.coroutines;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SearchResultsCollector implements FlowCollector {
    public final DriverHomeFragment fragment;

    public SearchResultsCollector(DriverHomeFragment driverHomeFragment) {
        this.fragment = driverHomeFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The value must be a List; emit returns Unit at once, without suspending.
        DriverHomeFragmentKt.showTrips(this.fragment, (List) value);
        return Unit.INSTANCE;
    }
}
