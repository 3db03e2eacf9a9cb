package org.maplibre.android.maps;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): the
 * gesture and compass switches, kept as plain state.
 */
public final class UiSettings {
  private boolean rotateGesturesEnabled = true;
  private boolean tiltGesturesEnabled = true;
  private boolean compassEnabled = true;

  public void setRotateGesturesEnabled(boolean enabled) {
    rotateGesturesEnabled = enabled;
  }

  public void setTiltGesturesEnabled(boolean enabled) {
    tiltGesturesEnabled = enabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
  }
}
