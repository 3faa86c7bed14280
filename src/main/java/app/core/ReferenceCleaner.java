package app.core;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Background task that takes references from the queue and cleans each one up while the tracked
 * set is not empty.
 */
public final class ReferenceCleaner implements Runnable {

  public final ReferenceQueue queue;
  public final Set references;

  public ReferenceCleaner(ReferenceQueue queue, Set references) {
    this.queue = queue;
    this.references = references;
  }

  @Override
  public final void run() {
    ReferenceQueue r = this.queue;
    Set s = this.references;

    // Checked before each blocking remove(). A set emptied meanwhile is noticed only after the
    // next reference arrives.
    while (!s.isEmpty()) {
      CleanableReference ref;
      try {
        // The queue must hold only CleanableReference objects, otherwise this cast throws.
        ref = (CleanableReference) r.remove();
      } catch (InterruptedException e) {
        // ignore, just continue
        continue;
      }

      ref.cleanUp();
    }
  }

}
