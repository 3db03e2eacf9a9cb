package org.maplibre.android.style.layers;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a paint
 * property value.
 */
public class PaintPropertyValue<T> extends PropertyValue<T> {
  public PaintPropertyValue(String name, T value) {
    super(name, value);
  }
}
