/*
 * Empty class with no members; unlike its siblings, it is not final.
 */
package app.core;

public class HolderZero {
}
