/*
 * Handles the two buttons on the driver home screen, chosen by kind. Kind 0 acts on the fragment's
 * currentTrip. If the trip's status is active, it opens the navigation screen on the back stack;
 * for any other cached trip it disables the action button and launches StartTripCoroutine. With no
 * trip it ignores the click. Every other kind replaces the container with the trip request form.
 */
package app.renlano.coroutines;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.obvoro.renlano.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import bindings.HomeBinding;
import app.session.CachedTrip;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentActionClickListener implements View.OnClickListener {
    public final int kind;
    public final DriverHomeFragment fragment;

    public FragmentActionClickListener(DriverHomeFragment driverHomeFragment, int kind) {
        this.kind = kind;
        this.fragment = driverHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        DriverHomeFragment driverHomeFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(driverHomeFragment, "this$0");
                CachedTrip cachedTrip = driverHomeFragment.currentTrip;
                if (cachedTrip != null) {
                    // Membership in ACTIVE_STATUSES decides whether the trip is already under way;
                    // only then does navigation open instead of a start request.
                    if (DriverHomeFragment.ACTIVE_STATUSES.contains(cachedTrip.status)) {
                        FragmentManager fragmentManager = driverHomeFragment.getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, new NavigationFragment());
                        // The back stack entry lets Back return to the home screen from
                        // navigation.
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return;
                    }
                    HomeBinding homeBinding = driverHomeFragment.binding;
                    Intrinsics.checkNotNull(homeBinding);
                    // The button is disabled before the launch, so further taps do nothing while
                    // the start request runs.
                    homeBinding.actionButton.setEnabled(false);
                    homeBinding.actionButton.setText("Starting trip...");
                    // This runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(driverHomeFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartTripCoroutine(driverHomeFragment, cachedTrip, null));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(driverHomeFragment, "this$0");
                FragmentManager fragmentManager = driverHomeFragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, new TripRequestFragment());
                // No addToBackStack here, so Back does not return to the home screen once the form
                // replaces it.
                transaction.commit();
                return;
        }
    }
}
