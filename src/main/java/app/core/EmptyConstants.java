/*
 * Final class with no members, so it holds nothing and cannot be subclassed.
 */
package app.core;

public final class EmptyConstants {
}
