/*
 * Adds nothing to AbstractCollection, so subclasses must still supply iterator and size.
 */
package app.core;

abstract class BaseCollection<E> extends java.util.AbstractCollection<E> {
}
