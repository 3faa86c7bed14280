/*
 * Shared Component whose create fetches Dependency from the container and wraps it in a new
 * DependencyHolder on each call.
 */
package app.core;

public final class ComponentFactoryHolder implements Component {
  public static final ComponentFactoryHolder INSTANCE = new ComponentFactoryHolder();

  private ComponentFactoryHolder() {}

  @Override
  public final Object create(ComponentContainer container) {
   return new DependencyHolder(container.get(Dependency.class));
  }
}
