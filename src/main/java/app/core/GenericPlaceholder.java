/*
 * Empty generic class with one type parameter D and no members.
 */
package app.core;

public class GenericPlaceholder<D> {
}
