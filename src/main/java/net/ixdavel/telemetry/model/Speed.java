/*
 * Wraps a speed in meters per second as an immutable value compared and hashed by that double
 * alone.
 */
package net.ixdavel.telemetry.model;

/**
 * POJO class to represent speed as a type-safe model.
 */
public final class Speed {
    public final double metersPerSecond;

    public Speed(double metersPerSecond) {
        this.metersPerSecond = metersPerSecond;
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof check returns false for null as well as for other types.
        if (!(o instanceof Speed)) {
            return false;
        }
        // Comparing through Double.compare rather than == keeps equals consistent with hashCode
        // for NaN and signed zeros.
        return Double.compare(this.metersPerSecond, ((Speed) o).metersPerSecond) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(metersPerSecond);
    }

    @Override
    public final String toString() {
        return "Speed(metersPerSecond=" + metersPerSecond + ")";
    }
}
