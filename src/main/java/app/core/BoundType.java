package app.core;

/**
 * The type a {@link BindingFactory} binds.
 */
public final class BoundType {
    private BoundType() {
    }
}
