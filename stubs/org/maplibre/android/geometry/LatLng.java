package org.maplibre.android.geometry;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a
 * geographic position in degrees.
 */
public final class LatLng {
  private final double latitude;
  private final double longitude;

  public LatLng(double latitude, double longitude) {
    // Out-of-range latitude is kept; MapLibre throws.
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }
}
