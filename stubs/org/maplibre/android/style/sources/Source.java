package org.maplibre.android.style.sources;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a data
 * source of the style, known by its id.
 */
public abstract class Source {
  private final String id;

  protected Source(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
