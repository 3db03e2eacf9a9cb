/*
 * Value holding a point, a segment index and a float distance, compared field by field. equals
 * uses Float.compare for the distance, so NaN equals NaN and 0.0f differs from -0.0f, which
 * matches the Float.hashCode used in hashCode. The point is compared with its own equals, and
 * hashCode needs it to be non-null.
 */
package app.renlano.coroutines;

import kotlin.jvm.internal.Intrinsics;

public final class RouteSnap {
    public final float distanceMeters;
    public final NavPoint point;
    public final int segmentIndex;

    public RouteSnap(NavPoint navPoint, int segmentIndex, float distanceMeters) {
        this.point = navPoint;
        this.segmentIndex = segmentIndex;
        this.distanceMeters = distanceMeters;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RouteSnap)) {
            return false;
        }
        RouteSnap routeSnap = (RouteSnap) other;
        return Intrinsics.areEqual(this.point, routeSnap.point) && this.segmentIndex == routeSnap.segmentIndex && Float.compare(this.distanceMeters, routeSnap.distanceMeters) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.distanceMeters) + ((Integer.hashCode(this.segmentIndex) + (this.point.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "RouteSnap(point=" + this.point + ", segmentIndex=" + this.segmentIndex + ", distanceMeters=" + this.distanceMeters + ")";
    }
}
