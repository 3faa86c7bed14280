package app.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.CancellationException;

/**
 * Completes a {@link Task} once: with a result, a failure or a cancellation.
 */
public class TaskCompletionSource<T> {
    private Task<T> task;

    /** The completed task, or null while nothing has completed it. */
    public synchronized Task<T> getTask() {
        return task;
    }

    public synchronized void setResult(T result) {
        if (task == null) {
            task = Tasks.forResult(result);
        }
    }

    public synchronized void setException(Exception e) {
        if (task == null) {
            task = Tasks.forException(e);
        }
    }

    public synchronized void setCanceled() {
        if (task == null) {
            task = Tasks.forException(new CancellationException("Task was canceled"));
        }
    }
}
