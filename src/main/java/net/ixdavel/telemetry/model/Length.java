/*
 * Wraps a distance in meters as an immutable value whose equality, hashing and text all derive
 * from that one double.
 */
package net.ixdavel.telemetry.model;

/**
 * POJO class to represent a length as a type-safe model.
 */
public final class Length {
    public final double meters;

    public Length(double meters) {
        this.meters = meters;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Length)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
        // Double.hashCode.
        return Double.compare(this.meters, ((Length) o).meters) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(meters);
    }

    @Override
    public final String toString() {
        return "Length(meters=" + meters + ")";
    }
}
