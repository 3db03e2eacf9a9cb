package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): where the
 * camera looks; a negative tilt or bearing leaves the current one in place.
 */
public final class CameraPosition {
  public final LatLng target;
  public final double zoom;
  public final double tilt;
  public final double bearing;
  public final double[] padding;

  public CameraPosition(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
    this.target = target;
    this.zoom = zoom;
    this.tilt = tilt;
    this.bearing = bearing;
    this.padding = padding;
  }

  public CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
    this(target, zoom, tilt, bearing, null);
  }
}
