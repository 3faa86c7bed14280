/*
 * Singleton component whose create returns a Binding.Entry pairing BoundType with the container's
 * BoundDependency instance.
 */
package app.core;

public final class BindingFactory implements Component {
    public static final BindingFactory INSTANCE = new BindingFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new Binding.Entry(BoundType.class, componentContainer.get(BoundDependency.class));
    }

    private BindingFactory() {}
}
