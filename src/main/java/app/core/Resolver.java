/*
 * Resolves a value through a caller-given Provider, whose provide method supplies it.
 */
package app.core;

public interface Resolver {
   public interface Provider<T> {
      T provide();
   }

   <T> T resolve(Provider<T> provider);
}
