/*
 * Inflates the main layout and exposes its toolbar, bottom navigation and fragment container, each
 * found once by id.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvoro.renlano.R;

/**
 * Views of the main screen: toolbar, fragment container and bottom navigation.
 */
public final class MainBinding {
  public final LinearLayout root;
  public final MaterialToolbar toolbar;
  public final BottomNavigationView bottomNav;
  public final FrameLayout container;

  public MainBinding(LinearLayout root, MaterialToolbar toolbar, BottomNavigationView bottomNav, FrameLayout container) {
    this.root = root;
    this.toolbar = toolbar;
    this.bottomNav = bottomNav;
    this.container = container;
  }

  /**
   * The container is the view with id fragmentContainer, which the tests pass to findFragmentById
   * to get the fragment on screen. The root must be a LinearLayout, or the cast throws.
   */
  public static MainBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_main, null, false);
    return new MainBinding((LinearLayout) view, view.findViewById(R.id.toolbar), view.findViewById(R.id.bottom_nav), view.findViewById(R.id.fragmentContainer));
  }
}
