package app.core;

/**
 * The capture configuration an {@link OutputConfigurator} adds its settings to.
 */
public interface CaptureConfigBuilder {
}
