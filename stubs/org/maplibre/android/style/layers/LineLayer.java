package org.maplibre.android.style.layers;

/**
 * Stand-in for the MapLibre Android renderer (native code that cannot load on the JVM): a line
 * layer drawing from one source.
 */
public class LineLayer extends Layer {
  private final String sourceId;

  public LineLayer(String layerId, String sourceId) {
    super(layerId);
    this.sourceId = sourceId;
  }

  public String getSourceId() {
    return sourceId;
  }
}
