/*
 * An osmdroid online tile source whose URL layout is chosen by kind. getTileURLString unpacks a
 * tile index into zoom, x and y with MapTileIndex and places them into the base URL in one of
 * three orders. toString returns the bare source name only for kind 3.
 */
package app.renlano.coroutines;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourcePolicy;
import org.osmdroid.util.MapTileIndex;

import kotlin.jvm.internal.Intrinsics;

public final class TileUrlSource extends OnlineTileSourceBase {
    /**
     * Kind 0 fills placeholders in a template; kinds 1 and 2 append zoom/y/x; any other kind
     * appends zoom/x/y plus the filename ending.
     */
    public final int kind;

    /**
     * The superclass constructor reads no kind, so kind is assigned right after it.
     */
    public TileUrlSource(String name, int zoomMin, int zoomMax, int tileSize, String extension, String[] baseUrls, int kind) {
        super(name, zoomMin, zoomMax, tileSize, extension, baseUrls, null, new TileSourcePolicy(0, 0));
        this.kind = kind;
    }

    @Override
    public final String getTileURLString(long tileIndex) {
        switch (this.kind) {
            case 0:
                String baseUrl = getBaseUrl();
                Intrinsics.checkNotNullExpressionValue(baseUrl, "getBaseUrl(...)");
                // Example: a base ending "/{z}/{x}/{y}.png" with zoom 5, x 10 and y 12 gives
                // "/5/10/12.png". The {s} slot is always filled with "a".
                return baseUrl.replace("{s}", "a").replace("{z}", String.valueOf(MapTileIndex.getZoom(tileIndex))).replace("{x}", String.valueOf(MapTileIndex.getX(tileIndex))).replace("{y}", String.valueOf(MapTileIndex.getY(tileIndex)));
            case 1:
                // For zoom 5, x 10 and y 12 this appends "5/12/10". Here y comes before x and no
                // file ending is added, so the base URL needs its trailing slash.
                return getBaseUrl() + MapTileIndex.getZoom(tileIndex) + "/" + MapTileIndex.getY(tileIndex) + "/" + MapTileIndex.getX(tileIndex);
            case 2:
                return getBaseUrl() + MapTileIndex.getZoom(tileIndex) + "/" + MapTileIndex.getY(tileIndex) + "/" + MapTileIndex.getX(tileIndex);
            default:
                // Here x precedes y, and mImageFilenameEnding, the extension given to the
                // constructor, is appended: "5/10/12" followed by, for example, ".png".
                return getBaseUrl() + MapTileIndex.getZoom(tileIndex) + "/" + MapTileIndex.getX(tileIndex) + "/" + MapTileIndex.getY(tileIndex) + this.mImageFilenameEnding;
        }
    }

    public TileUrlSource(String name, int zoomMin, int zoomMax, int tileSize, String extension, String[] baseUrls, TileSourcePolicy policy) {
        super(name, zoomMin, zoomMax, tileSize, extension, baseUrls, null, policy);
        // This constructor always sets kind 3, so its URLs use the default branch and toString
        // returns the plain name.
        this.kind = 3;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return this.mName;
            default:
                return super.toString();
        }
    }
}
