package org.maplibre.android.geometry;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): the box
 * around a set of positions.
 */
public final class LatLngBounds {
  public final double latitudeNorth;
  public final double longitudeEast;
  public final double latitudeSouth;
  public final double longitudeWest;

  private LatLngBounds(double latitudeNorth, double longitudeEast, double latitudeSouth, double longitudeWest) {
    this.latitudeNorth = latitudeNorth;
    this.longitudeEast = longitudeEast;
    this.latitudeSouth = latitudeSouth;
    this.longitudeWest = longitudeWest;
  }

  /**
   * Grows a box over every included position.
   */
  public static final class Builder {
    private double north = -90;
    private double east = -180;
    private double south = 90;
    private double west = 180;

    public Builder include(LatLng point) {
      north = Math.max(north, point.getLatitude());
      south = Math.min(south, point.getLatitude());
      east = Math.max(east, point.getLongitude());
      west = Math.min(west, point.getLongitude());
      return this;
    }

    public LatLngBounds build() {
      // One point gives a zero-size box here; MapLibre's builder rejects fewer than two.
      if (north < south) {
        throw new IllegalStateException("Cannot create a LatLngBounds from no points");
      }
      return new LatLngBounds(north, east, south, west);
    }
  }
}
