package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): builds the
 * camera changes the app asks for, each keeping what it does not change.
 */
public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return map -> {
      CameraPosition current = map.getCameraPosition();
      return new CameraPosition(position.target != null ? position.target : current.target,
          position.zoom >= 0 ? position.zoom : current.zoom,
          position.tilt >= 0 ? position.tilt : current.tilt,
          position.bearing >= 0 ? position.bearing : current.bearing,
          position.padding != null ? position.padding : current.padding);
    };
  }

  public static CameraUpdate newLatLngZoom(LatLng target, double zoom) {
    return newCameraPosition(new CameraPosition(target, zoom, -1, -1));
  }

  public static CameraUpdate tiltTo(double tilt) {
    return newCameraPosition(new CameraPosition(null, -1, tilt, -1));
  }

  // Centres the bounds and zooms so that their larger span fits a 256-pixel world tile.
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
    double span = Math.max(bounds.latitudeNorth - bounds.latitudeSouth, bounds.longitudeEast - bounds.longitudeWest);
    // Padding does not shrink the fit here, unlike MapLibre, which fits the bounds inside the
    // padded view.
    double zoom = span > 0 ? Math.min(20.0, Math.log(360.0 / span) / Math.log(2)) : 15.0;
    LatLng center = new LatLng((bounds.latitudeNorth + bounds.latitudeSouth) / 2, (bounds.longitudeEast + bounds.longitudeWest) / 2);
    return newCameraPosition(new CameraPosition(center, zoom, -1, -1, new double[] {left, top, right, bottom}));
  }
}
