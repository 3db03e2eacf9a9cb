package org.maplibre.android.style.sources;

import org.maplibre.geojson.Feature;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a GeoJSON
 * source that keeps the feature it was last given.
 */
public final class GeoJsonSource extends Source {
  private Feature feature;

  public GeoJsonSource(String id) {
    super(id);
  }

  public final void setGeoJson(Feature feature) {
    this.feature = feature;
  }
}
