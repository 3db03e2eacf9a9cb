package org.maplibre.android.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a style
 * layer, known by its id, with its paint and layout properties kept by name.
 */
public abstract class Layer {
  private final String id;
  private final Map<String, Object> properties = new LinkedHashMap<>();

  protected Layer(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setProperties(PropertyValue<?>... values) {
    for (PropertyValue<?> value : values) {
      properties.put(value.name, value.value);
    }
  }
}
