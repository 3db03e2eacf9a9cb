package org.maplibre.android.maps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a
 * loaded style with its sources and layers kept as plain state.
 */
public class Style {
  private final String uri;
  private final Map<String, Source> sources = new LinkedHashMap<>();
  private final List<Layer> layers = new ArrayList<>();

  Style(String uri) {
    this.uri = uri;
  }

  public void addSource(Source source) {
    // A repeated id replaces the source; MapLibre throws CannotAddSourceException.
    sources.put(source.getId(), source);
  }

  public Source getSource(String id) {
    return sources.get(id);
  }

  public void addLayer(Layer layer) {
    layers.add(layer);
  }

  /**
   * Called when a style has loaded.
   */
  public interface OnStyleLoaded {
    void onStyleLoaded(Style style);
  }

  /**
   * Names the style to load.
   */
  public static class Builder {
    private String uri;

    public Builder fromUri(String uri) {
      this.uri = uri;
      return this;
    }

    String getUri() {
      return uri;
    }
  }
}
