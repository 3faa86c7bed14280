package app.core;

/**
 * Final and memberless, so any instance holds no state.
 */
public final class EmptyMarker
{
    /*
     * Marker class: no functionality whatsoever
     */
}
