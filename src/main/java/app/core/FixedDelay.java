package app.core;

/**
 * A {@link PollingDelay} of a fixed number of milliseconds.
 */
final class FixedDelay extends PollingDelay {
    private final long delayMillis;

    FixedDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public long delayMillis() {
        return delayMillis;
    }
}
