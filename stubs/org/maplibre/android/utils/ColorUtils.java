package org.maplibre.android.utils;

import java.util.Locale;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): colour
 * conversion for style properties.
 */
public class ColorUtils {
  public static String colorToRgbaString(int color) {
    float alpha = ((color >>> 24) & 0xFF) / 255f;
    return String.format(Locale.US, "rgba(%d, %d, %d, %.3f)", (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, alpha);
  }
}
