package app.renlano.coroutines;

import android.view.View;

import com.obvoro.renlano.R;

import fragments.BackStackRecord;
import fragments.FragmentManager;
import runtime.Intrinsics;

/**
 * Opens a screen in place of the home fragment: kind 0 opens the trip request form, any other kind
 * opens navigation.
 */
public final class FragmentOpenClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment host;

    public FragmentOpenClickListener(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.host = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Both branches replace whatever sits in fragmentContainer and push the change on the back
        // stack, so Back returns to home.
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = this.host;
                Intrinsics.checkNotNullParameter("this$0", homeFragment);
                TripRequestFragment tripRequestFragment = new TripRequestFragment();
                FragmentManager fragmentManager = homeFragment.getParentFragmentManager();
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.replace(R.id.fragmentContainer, tripRequestFragment);
                // inlined addToBackStack(null)
                if (!transaction.mAllowAddToBackStack) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.mAddToBackStack = true;
                transaction.mName = null;
                // commitInternal(false) is a normal asynchronous commit, so it throws if state has
                // already been saved.
                transaction.commitInternal(false);
                return;
            default:
                HomeFragment hostFragment = this.host;
                Intrinsics.checkNotNullParameter("this$0", hostFragment);
                NavigationFragment navigationFragment = new NavigationFragment();
                FragmentManager fragmentManager2 = hostFragment.getParentFragmentManager();
                BackStackRecord transaction2 = new BackStackRecord(fragmentManager2);
                transaction2.replace(R.id.fragmentContainer, navigationFragment);
                // inlined addToBackStack(null)
                if (!transaction2.mAllowAddToBackStack) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction2.mAddToBackStack = true;
                transaction2.mName = null;
                transaction2.commitInternal(false);
                return;
        }
    }
}
