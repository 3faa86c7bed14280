package app.core;

/**
 * Corner of the icon where a BadgeDrawable draws its count.
 */
public enum BadgePosition {
    TOP_RIGHT
}
