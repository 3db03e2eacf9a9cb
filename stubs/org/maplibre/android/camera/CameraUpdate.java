package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a camera
 * change, resolved against the map's current camera.
 */
public interface CameraUpdate {
  CameraPosition getCameraPosition(MapLibreMap map);
}
