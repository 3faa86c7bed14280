/*
 * Abstract fluent builder that makes a ClientConfig from an enabled flag and a limit.
 */
package app.core;

public abstract class ClientConfigBuilder {
	public abstract ClientConfigBuilder setEnabled(boolean enabled);
	public abstract ClientConfigBuilder setLimit(int limit);
	public abstract ClientConfig build();
}
