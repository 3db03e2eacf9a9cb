package app.renlano.coroutines;

import geo.MapTileIndex;
import runtime.Intrinsics;
import strings.StringKt;
import tilepolicy.TileSourcePolicy;
import tiles.OnlineTileSourceBase;

/**
 * Tile source whose URL layout depends on kind; the constructor taking a policy always uses kind
 * 3.
 */
public final class TileUrlSource extends OnlineTileSourceBase {
    public final int kind;

    /**
     * Assigns kind before calling the superclass constructor, so kind is set before the superclass
     * code runs.
     */
    public TileUrlSource(String name, int zoomMin, int zoomMax, int tileSize, String extension, String[] baseUrls, int kind) {
        this.kind = kind;
        super(name, zoomMin, zoomMax, tileSize, extension, baseUrls, new TileSourcePolicy(0, 0));
    }

    // the zoom level is kept in the top bits of the tile index
    @Override
    public final String getTileURLString(long tileIndex) {
        switch (this.kind) {
            case 0:
                String baseUrl = getBaseUrl();
                Intrinsics.checkNotNullExpressionValue("getBaseUrl(...)", baseUrl);
                // Kind 0 fills a template; the "{s}" subdomain is always "a".
                return StringKt.replace(StringKt.replace(StringKt.replace(StringKt.replace(baseUrl, "{s}", "a"), "{z}", String.valueOf((int) (tileIndex >> 58))), "{x}", String.valueOf(MapTileIndex.getX(tileIndex))), "{y}", String.valueOf(MapTileIndex.getY(tileIndex)));
            case 1:
                // Kinds 1 and 2 put y before x and add no file ending.
                return getBaseUrl() + ((int) (tileIndex >> 58)) + "/" + MapTileIndex.getY(tileIndex) + "/" + MapTileIndex.getX(tileIndex);
            case 2:
                return getBaseUrl() + ((int) (tileIndex >> 58)) + "/" + MapTileIndex.getY(tileIndex) + "/" + MapTileIndex.getX(tileIndex);
            default:
                // The default kind is zoom/x/y followed by the image file ending.
                return getBaseUrl() + ((int) (tileIndex >> 58)) + "/" + MapTileIndex.getX(tileIndex) + "/" + MapTileIndex.getY(tileIndex) + this.mImageFilenameEnding;
        }
    }

    public TileUrlSource(String name, int zoomMin, int zoomMax, int tileSize, String extension, String[] baseUrls, TileSourcePolicy policy) {
        this.kind = 3;
        super(name, zoomMin, zoomMax, tileSize, extension, baseUrls, policy);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                // Only kind 3 prints as its bare name.
                return this.mName;
            default:
                return super.toString();
        }
    }
}
