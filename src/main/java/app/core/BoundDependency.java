package app.core;

/**
 * What a {@link BindingFactory} binds {@link BoundType} to.
 */
public final class BoundDependency {
}
