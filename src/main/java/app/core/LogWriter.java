/*
 * Writer that gathers characters into lines and sends each completed line to the Android debug log
 * under the given tag; flush and close emit any partial line.
 */
package app.core;

import android.util.Log;

import java.io.Writer;

@Deprecated
public class LogWriter extends Writer {

  private final String tag;
  private StringBuilder buffer = new StringBuilder(128);

  public LogWriter(String tag) {
    this.tag = tag;
  }

  private void flushLine() {
    // An empty buffer is skipped, so blank lines log nothing.
    if (buffer.length() > 0) {
      Log.d(tag, buffer.toString());
      buffer.delete(0, buffer.length());
    }
  }

  @Override
  public void close() {
    flushLine();
  }

  @Override
  public void flush() {
    flushLine();
  }

  @Override
  public void write(char[] cbuf, int off, int len) {
    for (int i = 0; i < len; i++) {
      char c = cbuf[off + i];
      switch (c) {
        case '\n':
          // The newline is never appended: writing "a\n\nb" logs "a" once and keeps "b" until the
          // next newline, flush or close.
          flushLine();
          break;
        default:
          buffer.append(c);
      }
    }
  }
}
