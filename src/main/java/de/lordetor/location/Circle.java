/*
 * Immutable circle; the point test measures from the centre with Calculator.getDistanceVincenty.
 */
package de.lordetor.location;

/**
 * Circle with its centre in degrees (x = longitude, y = latitude) and its radius in metres.
 */
public final class Circle {
    public final double x;
    public final double y;
    public final double radius;

    public Circle(final double x, final double y, final double radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    /**
     * True if the point (x = longitude, y = latitude, in degrees) is no farther from the centre
     * than the radius. The distance is the geodesic one, in metres.
     */
    public boolean isPointInCircle(final double px, final double py) {
        // The distance arrives in kilometres, hence times 1000: 0.25 km is 250 m, inside a 300 m
        // radius; a distance equal to the radius counts as inside.
        return Calculator.getDistanceVincenty(y, x, py, px) * 1000 <= radius;
    }
}
