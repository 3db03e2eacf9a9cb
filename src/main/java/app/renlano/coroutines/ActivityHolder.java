/*
 * Routes toolbar menu clicks and bottom navigation selections for the main activity. A menu item
 * with id 99 launches a LogoutCoroutine in the activity's lifecycle scope. Navigation ids 1 to 4
 * each hand a new fragment to the activity's showFragment, and any other id changes nothing.
 */
package app.renlano.coroutines;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.navigation.NavigationBarView;
import com.obvoro.renlano.ui.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivityHolder implements Toolbar.OnMenuItemClickListener, NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // Item 99 signs out: the backend logout runs first, then the local sign-out.
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 99) {
            // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed before it finishes.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutCoroutine(activity, null));
        }
        // True is returned for every item, including ids other than 99, so every click counts as
        // handled here.
        return true;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                activity.showFragment(activity.createInitialFragment());
                break;
            case 2:
                activity.showFragment(new DriverHomeFragment());
                break;
            case 3:
                activity.showFragment(new NavigationFragment());
                break;
            case 4:
                activity.showFragment(new TripRequestFragment());
                break;
            default:
                break;
        }
        // Returning true for every id, even unmatched ones, tells the navigation bar to show the
        // tapped item as selected.
        return true;
    }
}
