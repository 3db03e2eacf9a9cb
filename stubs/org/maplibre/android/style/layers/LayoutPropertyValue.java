package org.maplibre.android.style.layers;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a layout
 * property value.
 */
public class LayoutPropertyValue<T> extends PropertyValue<T> {
  public LayoutPropertyValue(String name, T value) {
    super(name, value);
  }
}
