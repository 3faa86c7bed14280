/*
 * Resolves a Destination from its string id through a single lookup method.
 */
package app.core;

public interface DestinationLookup {
    Destination get(String id);
}
