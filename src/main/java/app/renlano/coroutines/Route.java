/*
 * Holds a fetched route: its points, a km value, a minutes value and its steps. Equality compares
 * all four fields, with the lists compared element by element via ArrayList.equals, and hashCode
 * combines them in the same order. The lists are stored as passed, not copied, so later changes to
 * them show through.
 */
package app.renlano.coroutines;

import java.util.ArrayList;

public final class Route {
    public final double km;
    public final int minutes;
    public final ArrayList<NavPoint> points;
    public final ArrayList<NavStep> steps;

    public Route(ArrayList<NavPoint> points, double km, int minutes, ArrayList<NavStep> steps) {
        this.points = points;
        this.km = km;
        this.minutes = minutes;
        this.steps = steps;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Route)) {
            return false;
        }
        Route route = (Route) other;
        return this.points.equals(route.points) && Double.compare(this.km, route.km) == 0 && this.minutes == route.minutes && this.steps.equals(route.steps);
    }

    @Override
    public final int hashCode() {
        return this.steps.hashCode() + ((Integer.hashCode(this.minutes) + (this.points.hashCode() * 31 + Double.hashCode(this.km)) * 31) * 31);
    }

    @Override
    public final String toString() {
        return "Route(points=" + this.points + ", km=" + this.km + ", minutes=" + this.minutes + ", steps=" + this.steps + ")";
    }
}
