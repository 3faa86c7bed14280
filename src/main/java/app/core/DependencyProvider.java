/*
 * Provider that returns a new Dependency on every get call, while the provider itself is a
 * singleton created lazily by the nested holder on first getInstance.
 */
package app.core;

import javax.inject.Provider;

public final class DependencyProvider implements Provider<Dependency> {
    public static DependencyProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static Dependency createDependency() {
        return new Dependency();
    }

    @Override
    public Dependency get() {
        return createDependency();
    }

    private static final class Holder {
        private static final DependencyProvider INSTANCE = new DependencyProvider();
    }
}
