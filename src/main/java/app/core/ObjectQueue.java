/*
 * Minimal queue contract: offer adds an element, poll removes one, and clear and isEmpty manage
 * the whole queue.
 */
package app.core;

public interface ObjectQueue<T> {
   boolean offer(T e);

   T poll();

   void clear();

   boolean isEmpty();
}
