package app.renlano.coroutines;

import java.util.List;

import continuations.Continuation;
import flows.FlowCollector;
import units.UnitValue;

/**
 * Passes each list emitted by the flow to the home screen's trip display.
 */
public final class SearchResultsCollector implements FlowCollector {
    public final HomeFragment2 fragment;

    public SearchResultsCollector(HomeFragment2 homeFragment2) {
        this.fragment = homeFragment2;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Every emitted value must be a List; anything else fails the cast.
        HomeFragment2.showTrips(this.fragment, (List) value);
        return UnitValue.INSTANCE;
    }
}
