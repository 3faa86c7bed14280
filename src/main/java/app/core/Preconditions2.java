/*
 * Static null checks. checkIsSet throws an IllegalStateException built from the type's canonical
 * name, such as "java.lang.String must be set". requireNonNull and requireNonNullMessage return
 * the reference or throw a NullPointerException, the latter with the given message.
 */
package app.core;

public final class Preconditions2 {
  public static <T> void checkIsSet(T reference, Class<T> type) {
    if (reference == null) {
      throw new IllegalStateException((new StringBuilder()).append(type.getCanonicalName()).append(" must be set").toString());
    }
  }

  public static <T> T requireNonNull(T reference) {
    if(reference == null) {
      throw new NullPointerException();
    } else {
      return reference;
    }
  }

  public static <T> T requireNonNullMessage(T reference, String errorMessage) {
    if(reference == null) {
      throw new NullPointerException(errorMessage);
    } else {
      return reference;
    }
  }
}
