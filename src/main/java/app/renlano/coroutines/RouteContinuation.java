/*
 * Carries state for NavigationFragment.fetchTrips across suspension. invokeSuspend records the
 * resumed value and re-enters fetchTrips with this object as its continuation.
 */
package app.renlano.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RouteContinuation extends ContinuationImpl {
    public NavigationFragment savedFragment;
    public Object result;
    public int label;
    public final NavigationFragment owner;

    public RouteContinuation(NavigationFragment navigationFragment, Continuation frame) {
        super(frame);
        this.owner = navigationFragment;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit of label is set before re-entry; for example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchTrips(this);
    }
}
