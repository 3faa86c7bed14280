package app.core;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

/**
 * A phantom reference that frees its resource when {@link ReferenceCleaner} takes it off the queue.
 */
public abstract class CleanableReference<T> extends PhantomReference<T> {
    protected CleanableReference(T referent, ReferenceQueue<? super T> queue) {
        super(referent, queue);
    }

    /** Frees what the referent held. */
    public abstract void cleanUp();
}
