/*
 * Thread subclass that carries its own Netty InternalThreadLocalMap slot, set and read through
 * final accessors. Only the group, target and name constructor wraps the runnable with
 * RunnableWrapper and sets the cleanup flag to true.
 */
package app.core;

import io.netty.util.internal.InternalThreadLocalMap;

public class FastThreadLocalThread extends Thread {
    private final boolean cleanupFastThreadLocals;

    private InternalThreadLocalMap threadLocalMap;

    public FastThreadLocalThread() {
        cleanupFastThreadLocals = false;
    }

    public FastThreadLocalThread(ThreadGroup group, Runnable target, String name) {
        super(group, RunnableWrapper.wrap(target), name);
        cleanupFastThreadLocals = true;
    }

    public final void setThreadLocalMap(InternalThreadLocalMap threadLocalMap) {
        this.threadLocalMap = threadLocalMap;
    }

    public final InternalThreadLocalMap threadLocalMap() {
        return threadLocalMap;
    }
}
