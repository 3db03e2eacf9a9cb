package org.maplibre.android.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a plain
 * view that holds one map, hands it out at once and draws only a background.
 */
public class MapView extends FrameLayout {
  private final MapLibreMap map = new MapLibreMap();

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(0xFFE8E4DA);
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    callback.onMapReady(map);
  }

  /**
   * Empty, as are the lifecycle calls below; MapLibre's view acts on each.
   */
  public void onCreate(Bundle savedInstanceState) {
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onDestroy() {
  }

  public void onLowMemory() {
  }
}
