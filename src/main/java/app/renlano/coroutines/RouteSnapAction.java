/*
 * Handles a last-known location for an owner and payload whose types depend on kind. Only kind 0
 * has a branch: a present location calls requestRoute with that location and the payload point,
 * and null shows an error. Any other kind does nothing and returns Unit.
 */
package app.renlano.coroutines;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RouteSnapAction extends Lambda implements Function1 {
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
                // For kind 0, owner must be a NavigationFragment and payload a NavPoint, or these
                // casts throw ClassCastException.
                NavigationFragment navigationFragment = (NavigationFragment) owner;
                if (location == null) {
                    navigationFragment.showError("Waiting for a current GPS position.");
                    break;
                } else {
                    navigationFragment.requestRoute(location, (NavPoint) payload);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
