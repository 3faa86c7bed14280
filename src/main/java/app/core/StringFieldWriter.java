/*
 * Singleton MessageWriter that casts the value to String and the sink to MessageSink and passes
 * both to MessageEncoder.writeString. Any other types raise a ClassCastException.
 */
package app.core;

import java.io.IOException;

final class StringFieldWriter implements MessageWriter {

  private static final StringFieldWriter INSTANCE = new StringFieldWriter();

  public static MessageWriter getInstance() {
    return INSTANCE;
  }

  @Override
  public void write(Object value, Object sink) throws IOException {
    MessageEncoder.writeString((String) value, (MessageSink) sink);
  }

  private StringFieldWriter() {}
}
