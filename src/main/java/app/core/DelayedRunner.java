/*
 * Posts runnables with a delay on a Handler, wrapping each one in a ScheduledTask whose node sits
 * in a lock-guarded doubly linked list behind a sentinel head. The list is what lets cancel find
 * the wrapper from the original runnable, since removeCallbacks needs the exact object that was
 * posted. When a wrapper fires, it unlinks its node first and then runs the runnable. The list
 * holds the nodes strongly, and each node holds its runnable and wrapper, while the wrapper refers
 * back to both only weakly.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedRunner {
    /**
     * One lock is shared by the head and every node, so list edits from any thread are serialized.
     */
    private Lock lock = new ReentrantLock();
    /**
     * A sentinel with no runnable that stays in place. New nodes go right after it, so the newest
     * task is found first.
     */
    final TaskNode head = new TaskNode(lock, null);

    private final Handler.Callback callback = null;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates this
     * runner, which must have one.
     */
    private final CallbackHandler handler = new CallbackHandler();


    /**
     * Links a node for the runnable and returns that node's wrapper, which is what gets posted. A
     * null runnable throws a NullPointerException before anything is linked.
     */
    private ScheduledTask wrapTask(Runnable callback) {
        if (callback == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode node = new TaskNode(lock, callback);
        head.insert(node);
        return node.handle;
    }

    static class TaskNode {
        final ScheduledTask handle;
        final Runnable runnable;
        TaskNode prev;
        TaskNode next;
        Lock lock;

        public TaskNode(Lock lock, Runnable callback) {
            this.runnable = callback;
            this.lock = lock;
            // The handle reaches the runnable and the node only weakly, while the node holds the
            // runnable strongly, so the runnable stays alive as long as its node is linked.
            handle = new ScheduledTask(new WeakReference<>(callback), new WeakReference<>(this));
        }

        /**
         * Inserts the node directly after this one, so head -> A becomes head -> B -> A.
         */
        public void insert(TaskNode node) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Calling this a second time is harmless, because prev and next are already null and only
         * the handle comes back. The lock is reentrant, so the nested call from removeTask can
         * take it again.
         */
        public ScheduledTask unlink() {
            lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                this.prev = null;
                this.next = null;
            } finally {
                lock.unlock();
            }
            return handle;
        }

        /**
         * Matches by identity, starting from the newest node. If the same runnable was posted
         * twice, each call removes only one node. Returns null when nothing matches.
         */
        public ScheduledTask removeTask(Runnable task) {
            lock.lock();
            try {
                TaskNode node = next;
                while (node != null) {
                    if (node.runnable == task) {
                        return node.unlink();
                    }
                    node = node.next;
                }
                return null;
            } finally {
                lock.unlock();
            }

        }
    }

    static class ScheduledTask implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> ownerRef;

        ScheduledTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> ownerRef) {
            this.runnableRef = runnableRef;
            this.ownerRef = ownerRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            TaskNode owner = ownerRef.get();
            if (owner != null) {
                owner.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    private static class CallbackHandler extends Handler {
        /**
         * This is only ever null, so handleMessage returns at once for every message. The posted
         * runnables are run by the Handler itself.
         */
        private final WeakReference<Handler.Callback> callbackRef;


        CallbackHandler() {
            callbackRef = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

	public final boolean postDelayed(Runnable task, long delayMillis) {
        // The node is linked before the post. The return value is the Handler's own result.
        return this.handler.postDelayed(wrapTask(task), delayMillis);
    }


    public final  void cancel(Runnable task) {
        // Only the wrapper found here is removed from the queue. If no node matches, nothing is
        // removed.
        ScheduledTask scheduledTask = head.removeTask(task);
        if (scheduledTask != null) {
            handler.removeCallbacks(scheduledTask);
        }
    }
}
