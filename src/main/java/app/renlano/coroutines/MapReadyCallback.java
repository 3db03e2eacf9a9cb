/*
 * Runs once the MapLibre map is ready: it stores the map on the fragment, sets gesture options and
 * requests the style named by the config. The route layers and the initial camera are left to
 * MapStyleLoader, which runs only after that style has loaded.
 */
package app.renlano.coroutines;

import com.obvoro.renlano.network.MapConfig;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;

import kotlin.jvm.internal.Intrinsics;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final NavigationFragment owner;
    public final MapConfig config;

    public MapReadyCallback(NavigationFragment navigationFragment, MapConfig mapConfig) {
        this.owner = navigationFragment;
        this.config = mapConfig;
    }

    @Override
    public final void onMapReady(MapLibreMap m) {
        NavigationFragment navigationFragment = this.owner;
        Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
        MapConfig mapConfig = this.config;
        Intrinsics.checkNotNullParameter(mapConfig, "$c");
        Intrinsics.checkNotNullParameter(m, "m");
        // Stored before the style loads, so a non-null map does not yet mean the route source and
        // layers exist; styleLoaded is set later by MapStyleLoader.
        navigationFragment.map = m;
        // The app steers bearing and tilt itself, so those gestures are off; the compass stays.
        UiSettings settings = m.getUiSettings();
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setCompassEnabled(true);
        Style.Builder styleRequest = new Style.Builder().fromUri(mapConfig.getStyleUrl());
        m.setStyle(styleRequest, new MapStyleLoader(navigationFragment, m, mapConfig));
    }
}
