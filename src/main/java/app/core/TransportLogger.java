/*
 * Wraps android.util.Log so each tag is "TransportRuntime." plus the given category, with variants
 * that build the message through String.format.
 */
package app.core;

import android.util.Log;

/**
 * {@link android.util.Log} utilities.
 */
public final class TransportLogger {

  public static void debug(String category, String format, Object param) {
    // Formatting runs before Log.d is called, even when debug output would be filtered.
    Log.d(tagFor(category), String.format(format, param));
  }

  public static void debugFormat(String category, String pattern, Object... args) {
    Log.d(tagFor(category), String.format(pattern, args));
  }

  public static void error(String category, String message, Throwable error) {
    Log.e(tagFor(category), message, error);
  }

  private static String tagFor(String category) {
    // Example: category "Uploader" gives the tag "TransportRuntime.Uploader".
    return "TransportRuntime." + category;
  }

  public static void info(String category, String msg) {
    Log.i(tagFor(category), msg);
  }

  public static void warn(String category, String template, Object arg) {
    Log.w(tagFor(category), String.format(template, arg));
  }
}
