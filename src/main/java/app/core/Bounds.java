/*
 * Stores an immutable axis-aligned rectangle in doubles, with its center computed once in the
 * constructor. Containment checks include the edges, while intersection checks are strict, and
 * both treat top as the smaller y value.
 */
package app.core;

public class Bounds {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;
    public final double centerX;
    public final double centerY;

    /**
     * The arguments come in the order left, right, top, bottom, which differs from the order the
     * fields are declared in.
     */
    public Bounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.centerX = (left + right) / 2.0D;
        // For top 0 and bottom 10, centerY is 5.
        this.centerY = (top + bottom) / 2.0D;
    }

    public boolean containsPoint(double x, double y) {
        return this.left <= x && x <= this.right && this.top <= y && y <= this.bottom;
    }

    public boolean containsBounds(Bounds other) {
        return other.left >= this.left && other.right <= this.right && other.top >= this.top && other.bottom <= this.bottom;
    }

    public boolean containsPoint(PlanePoint point) {
        return containsPoint(point.x, point.y);
    }

    public boolean intersects(double left, double right, double top, double bottom) {
        // Because the comparisons are strict, rectangles that only share an edge, one with right
        // 10 and the other with left 10, do not intersect.
        return left < this.right && this.left < right && top < this.bottom && this.top < bottom;
    }

    public boolean intersects(Bounds b) {
        return this.intersects(b.left, b.right, b.top, b.bottom);
    }
}
