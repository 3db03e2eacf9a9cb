package app.renlano.coroutines;

import com.obvoro.renlano.ui.MainActivity;

import navigation.ItemSelectedListener;
import widgets.MenuItemClickListener;

/**
 * Keeps the main activity for menu item and navigation item callbacks.
 */
public final class ActivityHolder implements MenuItemClickListener, ItemSelectedListener {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
