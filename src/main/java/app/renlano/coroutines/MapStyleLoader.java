package app.renlano.coroutines;

import com.obvoro.renlano.network.MapConfig;

import java.util.Set;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.F_2;
import org.maplibre.android.maps.s_2;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.sources.GeoJsonSource;

import camera.PositionUpdate;
import maputils.CameraUpdates;
import maputils.ColorFormat;
import properties.LayoutProperty;
import properties.PaintProperty;
import runtime.Checks;

/**
 * Runs once the map style has loaded and adds the route source and two line layers.
 */
public final class MapStyleLoader {
    public final NavigationFragment owner;
    public final s_2 map;
    public final MapConfig config;

    public MapStyleLoader(NavigationFragment navigationFragment, s_2 map, MapConfig mapConfig) {
        this.owner = navigationFragment;
        this.map = map;
        this.config = mapConfig;
    }

    public final void applyStyle(F_2 style) {
        Set<String> set = NavigationFragment.activeStatuses;
        NavigationFragment navigationFragment = this.owner;
        Checks.checkParameter("this$0", navigationFragment);
        s_2 map = this.map;
        Checks.checkParameter("$m", map);
        MapConfig mapConfig = this.config;
        Checks.checkParameter("$c", mapConfig);
        Checks.checkParameter("style", style);
        // The source must be added before the layers that draw from it.
        style.b(new GeoJsonSource());
        // The casing is added first, so it sits below the route line; at width 13 against 8 it
        // shows as a border of about 2.5 on each side.
        LineLayer casingLayer = new LineLayer("renlano-route-casing");
        casingLayer.b(new PaintProperty("line-color", ColorFormat.toRgbaString(navigationFragment.I().getColor(2131034884))), new PaintProperty("line-width", Float.valueOf(13)), new PaintProperty("line-opacity", Float.valueOf(0.75f)), new LayoutProperty("line-cap", "round"), new LayoutProperty("line-join", "round"));
        style.a(casingLayer);
        LineLayer routeLayer = new LineLayer("renlano-route-layer");
        routeLayer.b(new PaintProperty("line-color", ColorFormat.toRgbaString(navigationFragment.I().getColor(2131034145))), new PaintProperty("line-width", Float.valueOf(8)), new PaintProperty("line-opacity", Float.valueOf(1.0f)), new LayoutProperty("line-cap", "round"), new LayoutProperty("line-join", "round"));
        style.a(routeLayer);
        // The flag is set only after the layers exist, so drawing the route can rely on them.
        navigationFragment.styleLoaded = true;
        LatLng latLng = new LatLng(mapConfig.getLatitude(), mapConfig.getLongitude());
        double zoom = mapConfig.getZoom();
        // The values -1 for bearing and tilt come from the map configuration update, with only
        // position and zoom taken from config.
        PositionUpdate update = CameraUpdates.fromPosition(new CameraPosition(latLng, zoom, -1.0d, -1.0d, null));
        map.d();
        map.d.i(map, update);
        Route route = navigationFragment.route;
        // A route fetched before the style was ready is drawn now; otherwise it would stay hidden
        // until the next fetch.
        if (route != null) {
            navigationFragment.drawRoute(route);
        }
    }
}
