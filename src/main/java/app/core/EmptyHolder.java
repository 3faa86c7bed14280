package app.core;

/**
 * Final and memberless, so it can't be extended or carry state.
 */
public final class EmptyHolder
{
    /*
     * Marker class: no functionality whatsoever
     */
}
