/*
 * Pairs an instruction text with the NavPoint it applies to, compared by value. equals goes
 * through Intrinsics.areEqual and so tolerates null fields. hashCode dereferences both fields, so
 * it needs point and instruction to be non-null.
 */
package app.renlano.coroutines;

import kotlin.jvm.internal.Intrinsics;

public final class NavStep {
    public final String instruction;
    public final NavPoint point;

    public NavStep(NavPoint navPoint, String instruction) {
        this.point = navPoint;
        this.instruction = instruction;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavStep)) {
            return false;
        }
        NavStep navStep = (NavStep) other;
        return Intrinsics.areEqual(this.point, navStep.point) && Intrinsics.areEqual(this.instruction, navStep.instruction);
    }

    @Override
    public final int hashCode() {
        return this.instruction.hashCode() + (this.point.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "NavStep(point=" + this.point + ", instruction=" + this.instruction + ")";
    }
}
