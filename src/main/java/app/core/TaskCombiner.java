/*
 * Completes a single source once a fixed number of tasks have each reported success, failure or
 * cancellation. Every callback updates its counter under one lock, then checkDone compares the
 * total with taskCount. A failure outranks a cancellation, which outranks success. The counts must
 * reach exactly taskCount, so with a taskCount of zero no callback ever completes the source.
 */
package app.core;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

/**
 * Completes the given source once a fixed number of tasks have succeeded, failed or been canceled.
 */
final class TaskCombiner implements TaskListener {

    private final Object mLock = new Object();
    @GuardedBy("mLock")
    private boolean cancelled;
    @GuardedBy("mLock")
    private Exception failure;
    @GuardedBy("mLock")
    private int failureCount;
    @GuardedBy("mLock")
    private int cancelCount;
    @GuardedBy("mLock")
    private int successCount;
    private final int taskCount;
    private final TaskCompletionSource<Void> completionSource;

    public TaskCombiner(int taskCount, TaskCompletionSource<Void> completionSource) {
        this.taskCount = taskCount;
        this.completionSource = completionSource;
    }

    @GuardedBy("mLock")
    private final void checkDone() {
        // Uses equality, so callbacks beyond taskCount never complete the source again.
        if (successCount + failureCount + cancelCount == taskCount) {
            if (failure != null) {
                // For example, 4 tasks with 1 failure, 1 cancellation and 2 successes end with "1
                // out of 4 underlying tasks failed", not a cancellation.
                completionSource.setException(
                        new ExecutionException(
                                failureCount
                                        + " out of "
                                        + taskCount
                                        + " underlying tasks failed",
                                failure));
            } else if (cancelled) {
                completionSource.setCanceled();
            } else {
                completionSource.setResult(null);
            }
        }
    }

    @Override
    public final void onSuccess(Object object) {
        // The lock makes the increment and the check atomic, so two concurrent final callbacks
        // cannot both see the total reach taskCount.
        synchronized (mLock) {
            ++successCount;
            checkDone();
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (mLock) {
            ++cancelCount;
            cancelled = true;
            checkDone();
        }
    }

    @Override
    public final void onFailure(Exception failure) {
        synchronized (mLock) {
            ++failureCount;
            this.failure = failure;
            checkDone();
        }
    }
}
