package app.core;

import org.apache.logging.log4j.LogManager;

public final class Log4jLoggerFactory extends LoggerFactory {

  @Deprecated
  public Log4jLoggerFactory() {
    super();
  }

  public static final LoggerFactory INSTANCE = new Log4jLoggerFactory();

  @Override
  public Logger newInstance(String name) {
    return new Log4jLogger(LogManager.getLogger(name));
  }
}
