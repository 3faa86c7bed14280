/*
 * Holds one final class with no fields, methods or state.
 */
package app.core;

public final class EmptyHolder4 {}
