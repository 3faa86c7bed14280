/*
 * Collects logging options through chained setters, each returning the builder, and checks the one
 * required value when the options are built.
 */
package app.core;

/**
 * Builds {@link LoggingOptions}.
 */
final class LoggingOptionsBuilder {
    private String libraryName;
    private boolean enableFirelog;
    private int firelogEventType;

    LoggingOptionsBuilder setLibraryName(String libraryName) {
        this.libraryName = libraryName;
        return this;
    }

    LoggingOptionsBuilder setEnableFirelog(boolean enableFirelog) {
        this.enableFirelog = enableFirelog;
        return this;
    }

    LoggingOptionsBuilder setFirelogEventType(int firelogEventType) {
        this.firelogEventType = firelogEventType;
        return this;
    }

    MlKitLoggingOptions build() {
        // Only libraryName is checked; enableFirelog and firelogEventType stay false and 0 when
        // never set.
        if (libraryName == null) {
            throw new IllegalStateException("Missing required properties: libraryName");
        }
        // The builder passes its three values and itself to the options object.
        return new LoggingOptions(libraryName, enableFirelog, firelogEventType, this);
    }
}
