/*
 * Netty InternalLoggerFactory that wraps, for each name, the Log4j logger LogManager returns in a
 * new Log4jLogger. INSTANCE offers one shared factory.
 */
package app.core;

import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;
import org.apache.logging.log4j.LogManager;

public final class Log4jLoggerFactory extends InternalLoggerFactory {

  @Deprecated
  public Log4jLoggerFactory() {
    super();
  }

  public static final InternalLoggerFactory INSTANCE = new Log4jLoggerFactory();

  @Override
  public InternalLogger newInstance(String name) {
    return new Log4jLogger(LogManager.getLogger(name));
  }
}
