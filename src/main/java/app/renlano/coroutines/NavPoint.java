/*
 * Immutable latitude/longitude pair used for route points, step positions and snap results.
 * Equality uses Double.compare, so 0.0 and -0.0 differ while NaN equals NaN. hashCode matches this
 * because Double.hashCode hashes the same bits.
 */
package app.renlano.coroutines;

public final class NavPoint {
    public final double latitude;
    public final double longitude;

    public NavPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavPoint)) {
            return false;
        }
        NavPoint navPoint = (NavPoint) other;
        return Double.compare(this.latitude, navPoint.latitude) == 0 && Double.compare(this.longitude, navPoint.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    @Override
    public final String toString() {
        return "NavPoint(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
