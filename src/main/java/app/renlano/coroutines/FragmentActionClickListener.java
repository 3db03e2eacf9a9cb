package app.renlano.coroutines;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.obvoro.renlano.R;

import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import bindings.HomeBinding;
import app.session.CachedTrip;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;

/**
 * Home screen actions: kind 0 starts or resumes the current trip, any other kind opens the trip
 * request form.
 */
public final class FragmentActionClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment2 fragment;

    public FragmentActionClickListener(HomeFragment2 homeFragment2, int kind) {
        this.kind = kind;
        this.fragment = homeFragment2;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment2 homeFragment2 = this.fragment;
        switch (this.kind) {
            case 0:
                Set set = HomeFragment2.ACTIVE_STATUSES;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                CachedTrip cachedTrip = homeFragment2.currentTrip;
                // With no cached trip the click does nothing.
                if (cachedTrip != null) {
                    // A trip already in an active status goes straight to navigation instead of
                    // being started again.
                    if (HomeFragment2.ACTIVE_STATUSES.contains(cachedTrip.status)) {
                        FragmentManager fragmentManager = homeFragment2.getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, new NavigationFragment());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return;
                    }
                    HomeBinding homeBinding = homeFragment2.binding;
                    Intrinsics.checkNotNull(homeBinding);
                    // The button is disabled before the start request launches, so repeated taps
                    // cannot start the same trip twice.
                    homeBinding.actionButton.setEnabled(false);
                    HomeBinding homeBinding2 = homeFragment2.binding;
                    Intrinsics.checkNotNull(homeBinding2);
                    homeBinding2.actionButton.setText("Starting trip...");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment2.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartTripCoroutine(homeFragment2, cachedTrip, null));
                    return;
                }
                return;
            default:
                Set set2 = HomeFragment2.ACTIVE_STATUSES;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                FragmentManager fragmentManager2 = homeFragment2.getParentFragmentManager();
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                // Unlike the other screen changes here, this is not added to the back stack, so
                // Back does not return to this screen.
                transaction2.replace(R.id.fragmentContainer, new TripRequestFragment());
                transaction2.commit();
                return;
        }
    }
}
