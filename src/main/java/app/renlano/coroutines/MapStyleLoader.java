/*
 * Finishes map setup once the style has loaded. It adds the route GeoJSON source and two line
 * layers that both read it, then sets styleLoaded. It places the initial camera from the config
 * and draws any route fetched before this point. The two layers differ only in color resource,
 * width and opacity, so the wider one shows as an outline around the other.
 */
package app.renlano.coroutines;

import com.obvoro.renlano.network.MapConfig;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.LayoutPropertyValue;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PaintPropertyValue;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.utils.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MapStyleLoader implements Style.OnStyleLoaded {
    public final NavigationFragment owner;
    public final MapLibreMap map;
    public final MapConfig config;

    public MapStyleLoader(NavigationFragment navigationFragment, MapLibreMap map, MapConfig mapConfig) {
        this.owner = navigationFragment;
        this.map = map;
        this.config = mapConfig;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        NavigationFragment navigationFragment = this.owner;
        Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
        MapLibreMap map = this.map;
        Intrinsics.checkNotNullParameter(map, "$m");
        MapConfig mapConfig = this.config;
        Intrinsics.checkNotNullParameter(mapConfig, "$c");
        Intrinsics.checkNotNullParameter(style, "style");
        style.addSource(new GeoJsonSource(NavigationFragment.ROUTE_SOURCE_ID));
        // The casing is added first so it sits beneath the route line. At width 13 against the
        // line's 8, it shows (13 − 8) / 2 = 2.5 on each side as a border.
        LineLayer casingLayer = new LineLayer("renlano-route-casing", NavigationFragment.ROUTE_SOURCE_ID);
        casingLayer.setProperties(new PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(navigationFragment.requireContext().getColor(2131034884))), new PaintPropertyValue<>("line-width", 13f), new PaintPropertyValue<>("line-opacity", 0.75f), new LayoutPropertyValue<>("line-cap", "round"), new LayoutPropertyValue<>("line-join", "round"));
        style.addLayer(casingLayer);
        LineLayer routeLayer = new LineLayer("renlano-route-layer", NavigationFragment.ROUTE_SOURCE_ID);
        // Reads the same source as the casing but is narrower and fully opaque.
        routeLayer.setProperties(new PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(navigationFragment.requireContext().getColor(2131034145))), new PaintPropertyValue<>("line-width", 8f), new PaintPropertyValue<>("line-opacity", 1.0f), new LayoutPropertyValue<>("line-cap", "round"), new LayoutPropertyValue<>("line-join", "round"));
        style.addLayer(routeLayer);
        // Set only after the source and both layers have been added.
        navigationFragment.styleLoaded = true;
        LatLng latLng = new LatLng(mapConfig.getLatitude(), mapConfig.getLongitude());
        double zoom = mapConfig.getZoom();
        // Only target and zoom come from the config; -1 is passed for bearing and tilt, and no
        // padding is given.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, -1.0d, -1.0d, null));
        // moveCamera jumps without animation, unlike the 700 ms route overview.
        map.moveCamera(update);
        Route route = navigationFragment.route;
        if (route != null) {
            // A route fetched before the style was ready is drawn now, since this callback is the
            // first point where the source exists.
            navigationFragment.drawRoute(route);
        }
    }
}
