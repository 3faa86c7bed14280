package app.core;

/**
 * A point on the plane, as {@link Bounds} tests it.
 */
public class PlanePoint {
    public final double x;
    public final double y;

    public PlanePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
