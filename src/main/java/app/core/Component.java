package app.core;

/**
 * A factory registered with a component container: makes its object from the container's other parts.
 */
public interface Component {
    Object create(ComponentContainer container);
}
