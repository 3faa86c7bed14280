package app.core;

/**
 * A client configuration built by {@link ClientConfigBuilder}.
 */
public abstract class ClientConfig {
}
