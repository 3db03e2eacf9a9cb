package app.renlano.coroutines;

import android.location.Location;

import app.looper.MainThreadDispatcher;

import java.util.Set;

import base.ScheduledTask;
import core.UnitValue;
import functions.UnaryFunction;
import runtime.ArityLambda;

/**
 * Shared lambda; kind decides how owner and payload are cast.
 */
public final class RouteSnapAction extends ArityLambda implements UnaryFunction {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public RouteSnapAction(Object owner, int kind, Object payload) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object value) {
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                Location location = (Location) value;
                NavigationFragment navigationFragment = (NavigationFragment) owner;
                // A null last location means no fix yet; the route request waits for the user to
                // retry.
                if (location == null) {
                    Set<String> set = NavigationFragment.activeStatuses;
                    navigationFragment.showError("Waiting for a current GPS position.");
                    break;
                } else {
                    Set<String> set2 = NavigationFragment.activeStatuses;
                    // Payload is the destination, so the route runs from the current fix to that
                    // point.
                    navigationFragment.requestRoute(location, (NavPoint) payload);
                    break;
                }
            // Any kind other than 0 treats value as a failure and cancels the scheduled task on
            // the main thread handler.
            default:
                Throwable throwable = (Throwable) value;
                ((MainThreadDispatcher) owner).handler.removeCallbacks((ScheduledTask) payload);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
