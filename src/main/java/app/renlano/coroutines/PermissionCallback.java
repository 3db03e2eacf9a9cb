/*
 * Handles the location permission result. A fine-location grant starts tracking, and when
 * pendingStart is set it starts navigation as well. Any other result clears pendingStart and shows
 * a message.
 */
package app.renlano.coroutines;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final NavigationFragment owner;

    public PermissionCallback(NavigationFragment navigationFragment) {
        this.owner = navigationFragment;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> map) {
        NavigationFragment navigationFragment = this.owner;
        // A map without this key yields null, which counts as a denial.
        if (Intrinsics.areEqual(map.get("android.permission.ACCESS_FINE_LOCATION"), Boolean.TRUE)) {
            navigationFragment.startTracking();
            if (navigationFragment.pendingStart) {
                navigationFragment.startNavigation();
                return;
            }
            return;
        }
        navigationFragment.pendingStart = false;
        navigationFragment.showMessage("Precise location is required for trip navigation.");
    }
}
