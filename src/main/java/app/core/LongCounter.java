/*
 * Netty LongCounter backed by a LongAdder; value returns the current sum.
 */
package app.core;

import java.util.concurrent.atomic.LongAdder;

final class LongCounter extends LongAdder implements io.netty.util.internal.LongCounter {
    LongCounter() {
    }

    @Override
    public long value() {
        return longValue();
    }
}
