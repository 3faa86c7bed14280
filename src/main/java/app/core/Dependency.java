package app.core;

/**
 * A dependency made by {@link DependencyProvider} and held by {@link DependencyHolder}.
 */
public class Dependency {
}
