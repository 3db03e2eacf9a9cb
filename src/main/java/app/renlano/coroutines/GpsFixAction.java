/*
 * Acts on a last-known location delivered through DispatchCallback, with kind choosing the action.
 * Kind 0 moves the camera using the fix and the nearest route point. Any other kind launches
 * SendSosCoroutine, or shows a waiting message when no fix is available. Every path returns Unit,
 * so the result carries nothing.
 */
package app.renlano.coroutines;

import android.location.Location;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GpsFixAction extends Lambda implements Function1 {
    public final int kind;
    public final NavigationFragment owner;

    public GpsFixAction(NavigationFragment navigationFragment, int kind) {
        super(1);
        this.kind = kind;
        this.owner = navigationFragment;
    }

    @Override
    public final Object invoke(Object value) {
        NavigationFragment navigationFragment = this.owner;
        switch (this.kind) {
            case 0:
                Location location = (Location) value;
                // A null location means no fix yet, and the camera is left where it is.
                if (location != null) {
                    navigationFragment.updateCamera(location, navigationFragment.nearestRoutePoint(location));
                    break;
                }
                break;
            default:
                Location sosLocation = (Location) value;
                if (sosLocation == null) {
                    navigationFragment.showMessage("Waiting for a GPS position.");
                    break;
                } else {
                    // Launched in the view lifecycle scope, so the send is cancelled when the
                    // fragment's view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(navigationFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendSosCoroutine(navigationFragment, sosLocation, null));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
