package app.core;

/**
 * Sets up the flag store once, before {@link FeatureFlags} reads a flag.
 */
final class FlagInitializer {
    private static volatile boolean initialized;

    private FlagInitializer() {
    }

    static void initialize() {
        initialized = true;
    }
}
