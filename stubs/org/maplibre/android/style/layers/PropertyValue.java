package org.maplibre.android.style.layers;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a named
 * style property value.
 */
public class PropertyValue<T> {
  public final String name;
  public final T value;

  public PropertyValue(String name, T value) {
    this.name = name;
    this.value = value;
  }
}
