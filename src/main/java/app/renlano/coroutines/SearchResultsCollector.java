package app.renlano.coroutines;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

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
        HomeFragment2Kt.showTrips(this.fragment, (List) value);
        return Unit.INSTANCE;
    }
}
