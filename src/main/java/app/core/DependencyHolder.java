package app.core;

/**
 * Holds the {@link Dependency} it was made with.
 */
public final class DependencyHolder {
    private final Dependency dependency;

    public DependencyHolder(Dependency dependency) {
        this.dependency = dependency;
    }

    public Dependency getDependency() {
        return dependency;
    }
}
