/*
 * Immutable point; the getters return the same values as the public x and y fields.
 */
package de.lordetor.location;

/**
 * A point in degrees: x is the longitude, y the latitude.
 */
public final class Coordinate {
    public final double x;
    public final double y;

    public Coordinate(final double x, final double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
