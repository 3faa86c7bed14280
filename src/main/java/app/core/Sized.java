/*
 * Declares one operation, size(), for types that report a count.
 */
package app.core;

public interface Sized {
    int size();
}
