package org.maplibre.android.maps;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): called with the map once it is ready.
 */
public interface OnMapReadyCallback {
  void onMapReady(MapLibreMap map);
}
