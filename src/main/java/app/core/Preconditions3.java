/*
 * Static argument, null and state checks that throw IllegalArgumentException, NullPointerException
 * or IllegalStateException on failure. Where a value is passed in, they return it on success, so a
 * check can be inlined in an assignment.
 */
package app.core;

import java.util.Locale;

public final class Preconditions3 {

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgumentWithMessage(boolean expression, Object message) {
    if (!expression) {
      // String.valueOf turns a null message into the text "null" rather than failing.
      throw new IllegalArgumentException(String.valueOf(message));
    }
  }

  /**
   * Bounds are inclusive: with min 0 and max 10, both 0 and 10 pass, while 11 throws the "(too
   * high)" message. Locale.US keeps the digits ASCII.
   */
  public static int checkInRange(int value, int min, int max, String name) {
    if (value < min) {
      throw new IllegalArgumentException(
          String.format(Locale.US, "%s is out of range of [%d, %d] (too low)", name, min, max));
    }
    if (value > max) {
      throw new IllegalArgumentException(
          String.format(Locale.US, "%s is out of range of [%d, %d] (too high)", name, min,max));
    }
    return value;
  }

  public static int checkNonNegative(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    }
    return value;
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNullWithMessage(T reference, Object message) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }

  public static void checkState(boolean expression) {
    checkStateWithMessage(expression, null);
  }

  public static void checkStateWithMessage(boolean expression, String errorMessage) {
    if (!expression) {
      throw new IllegalStateException(errorMessage);
    }
  }
}
