package app.renlano.coroutines;

import com.obvoro.renlano.network.MapConfig;

import java.util.Set;

import org.maplibre.android.maps.I_2;
import org.maplibre.android.maps.o_2;
import org.maplibre.android.maps.s_2;

import runtime.Checks;

/**
 * Stores the map in the fragment and starts loading the configured style.
 */
public final class MapReadyCallback {
    public final NavigationFragment owner;
    public final MapConfig config;

    public MapReadyCallback(NavigationFragment navigationFragment, MapConfig mapConfig) {
        this.owner = navigationFragment;
        this.config = mapConfig;
    }

    public final void onMapReady(s_2 m) {
        Set<String> set = NavigationFragment.activeStatuses;
        NavigationFragment navigationFragment = this.owner;
        Checks.checkParameter("this$0", navigationFragment);
        MapConfig mapConfig = this.config;
        Checks.checkParameter("$c", mapConfig);
        Checks.checkParameter("m", m);
        // The map is stored before the style loads, so map is non-null but may still lack route
        // layers.
        navigationFragment.map = m;
        I_2 settings = m.b;
        settings.e(false);
        settings.f(false);
        settings.d(true);
        o_2 styleRequest = new o_2();
        styleRequest.d = mapConfig.getStyleUrl();
        // Layer setup is deferred to MapStyleLoader, which runs when the style is ready.
        m.f(styleRequest, new MapStyleLoader(navigationFragment, m, mapConfig));
    }
}
