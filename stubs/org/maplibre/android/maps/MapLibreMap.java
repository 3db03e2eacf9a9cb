package org.maplibre.android.maps;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): the
 * camera, UI settings and style kept as plain state; camera moves and animations apply at once.
 */
public final class MapLibreMap {
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition cameraPosition = new CameraPosition(null, 0.0, 0.0, 0.0);
  private Style style;

  MapLibreMap() {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public Style getStyle() {
    return style;
  }

  public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
    style = new Style(builder.getUri());
    // Runs before setStyle returns; MapLibre calls back later, once loaded.
    callback.onStyleLoaded(style);
  }

  public final CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public final void moveCamera(CameraUpdate update) {
    cameraPosition = update.getCameraPosition(this);
  }

  public final void animateCamera(CameraUpdate update, int durationMs) {
    moveCamera(update);
  }
}
