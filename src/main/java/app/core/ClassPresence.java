package app.core;

/** Detects presence of optional classes. */
public final class ClassPresence {

  /** Returns true if the class can be loaded by using {@link Class#forName}. */
  public static boolean isClassAvailable(String name) {
    try {
      // forName also initializes the class, and linkage errors are not caught.
      Class.forName(name);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
