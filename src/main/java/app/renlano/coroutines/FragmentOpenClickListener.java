/*
 * Opens one of two screens from the home fragment, chosen by kind: kind 0 shows the trip request
 * form and any other kind shows the navigation screen. Both replace whatever fills the
 * fragmentContainer, using the parent fragment manager. Both add the change to the back stack, so
 * Back restores the previous fragment.
 */
package app.renlano.coroutines;

import android.view.View;

import com.obvoro.renlano.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentOpenClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment host;

    public FragmentOpenClickListener(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.host = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = this.host;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                TripRequestFragment tripRequestFragment = new TripRequestFragment();
                FragmentManager fragmentManager = homeFragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment currently fills the container before adding
                // the new one.
                transaction.replace(R.id.fragmentContainer, tripRequestFragment);
                transaction.addToBackStack(null);
                // commit() is a normal asynchronous commit, so it throws if state has already been
                // saved.
                transaction.commit();
                return;
            }
            default: {
                HomeFragment homeFragment = this.host;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                NavigationFragment navigationFragment = new NavigationFragment();
                FragmentManager fragmentManager = homeFragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, navigationFragment);
                // A null name adds an unnamed back stack entry; popping it undoes this replace.
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
        }
    }
}
