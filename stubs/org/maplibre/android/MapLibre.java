package org.maplibre.android;

import android.content.Context;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): the
 * library entry point, which here only remembers the application context.
 */
public final class MapLibre {
  private static MapLibre instance;
  private final Context context;

  private MapLibre(Context context) {
    this.context = context;
  }

  public static synchronized MapLibre getInstance(Context context) {
    if (instance == null) {
      instance = new MapLibre(context.getApplicationContext());
    }
    return instance;
  }
}
