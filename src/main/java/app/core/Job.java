/*
 * Tracks the lifecycle of a unit of work owned by a ChannelHolder in an atomic state: 0 new, 1
 * running, 2 completed, 3 cancelled. tryStart moves 0 to 1, tryComplete moves 1 to 2, and cancel
 * moves any state except 2 to 3. The owner is signalled when a job completes, when a running job
 * is cancelled and when a start attempt fails.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Job {
   protected final TaskScheduler scheduler;
   private final ChannelHolder owner;
   private final AtomicInteger state = new AtomicInteger(0);

   public Job(ChannelHolder owner) {
      this.owner = owner;
      this.scheduler = owner.getScheduler();
   }

   public TaskScheduler getScheduler() {
      return this.scheduler;
   }

   public boolean isCancelled() {
      return this.state.get() == 3;
   }

   public boolean isDone() {
      int s = this.state.get();
      return s == 2 || s == 3;
   }

   public void cancel() {
      // Cancellation takes effect unless the job has completed, but onCancelled and the signal fire
      // only if the job was running.
      if (this.state.getAndUpdate(s -> s == 2 ? 2 : 3) == 1) {
         this.onCancelled();
         this.owner.signal();
      }
   }

   protected void onCancelled() {
   }

   public void cancelNow() {
      this.cancel();
   }

   protected boolean tryComplete() {
      if (this.state.compareAndSet(1, 2)) {
         this.owner.signal();
         return true;
      } else {
         return false;
      }
   }

   public boolean tryStart() {
      if (this.state.compareAndSet(0, 1)) {
         return true;
      } else {
         // A failed start means the job had already been started, completed or cancelled.
         this.owner.signal();
         return false;
      }
   }
}
