/*
 * Immutable triangle; the test computes one cross-product sign per edge and accepts the point
 * unless signs of both kinds appear.
 */
package de.lordetor.location;

/**
 * Triangle of three coordinates in degrees (x = longitude, y = latitude). The containment test
 * works in the plane of the degrees; for the few kilometres the triangles span, the different
 * length of a longitude degree only scales the plane, which keeps inside points inside.
 */
public final class Triangle {
    public final Coordinate apex;
    public final Coordinate left;
    public final Coordinate right;

    public Triangle(final Coordinate apex, final Coordinate left, final Coordinate right) {
        this.apex = apex;
        this.left = left;
        this.right = right;
    }

    // sign of the cross product (b - a) x (p - a): which side of the edge a-b the point p lies on
    private static double side(final Coordinate a, final Coordinate b, final Coordinate p) {
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
    }

    /**
     * True if the coordinate lies inside the triangle or on its border.
     */
    public boolean containsCoordinate(final Coordinate c) {
        // Example with apex (0,1), left (-1,0), right (1,0): (0,0.5) gives 0.5, 1, 0.5 and is
        // inside; (2,0) gives 3, 0, -1 and is outside. Zeros count as neither sign, so border
        // points pass, and either vertex order works.
        final double d1 = side(apex, left, c);
        final double d2 = side(left, right, c);
        final double d3 = side(right, apex, c);
        final boolean hasNegative = d1 < 0 || d2 < 0 || d3 < 0;
        final boolean hasPositive = d1 > 0 || d2 > 0 || d3 > 0;
        return !(hasNegative && hasPositive);
    }
}
