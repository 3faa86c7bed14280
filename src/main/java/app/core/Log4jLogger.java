/*
 * Adapts netty's logging interface to Log4j 2. Calls that take an InternalLogLevel translate it to
 * a Log4j Level and go through the wrapper's own log and isEnabled methods. Calls that pass only a
 * Throwable log it at the matching level under one fixed message.
 */
package app.core;

import io.netty.util.internal.logging.InternalLogLevel;
import io.netty.util.internal.logging.InternalLogger;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.spi.ExtendedLogger;
import org.apache.logging.log4j.spi.ExtendedLoggerWrapper;

/**
 * A netty {@link InternalLogger} that writes through a Log4j 2 logger. The message-and-argument
 * methods come from the Log4j wrapper; this class adds the level-by-enum ones.
 */
final class Log4jLogger extends ExtendedLoggerWrapper implements InternalLogger {
    /**
     * Message used wherever netty passes a Throwable with no text of its own.
     */
    private static final String EXCEPTION_MESSAGE = "Unexpected exception:";

    Log4jLogger(Logger logger) {
        // The cast requires the given logger to be an ExtendedLogger; any other Logger makes
        // construction fail with ClassCastException.
        super((ExtendedLogger) logger, logger.getName(), logger.getMessageFactory());
    }

    @Override
    public String name() {
        // netty asks for name(); the wrapper already holds the name given to its constructor.
        return getName();
    }

    @Override
    public void trace(Throwable t) {
        log(Level.TRACE, EXCEPTION_MESSAGE, t);
    }

    @Override
    public void debug(Throwable t) {
        log(Level.DEBUG, EXCEPTION_MESSAGE, t);
    }

    @Override
    public void info(Throwable t) {
        log(Level.INFO, EXCEPTION_MESSAGE, t);
    }

    @Override
    public void warn(Throwable t) {
        log(Level.WARN, EXCEPTION_MESSAGE, t);
    }

    @Override
    public void error(Throwable t) {
        log(Level.ERROR, EXCEPTION_MESSAGE, t);
    }

    @Override
    public boolean isEnabled(InternalLogLevel level) {
        // The check uses the same level mapping as the log calls, so netty's enabled checks follow
        // the Log4j logger's configuration.
        return isEnabled(toLevel(level));
    }

    @Override
    public void log(InternalLogLevel level, String msg) {
        log(toLevel(level), msg);
    }

    @Override
    public void log(InternalLogLevel level, String format, Object arg) {
        log(toLevel(level), format, arg);
    }

    @Override
    public void log(InternalLogLevel level, String format, Object argA, Object argB) {
        log(toLevel(level), format, argA, argB);
    }

    @Override
    public void log(InternalLogLevel level, String format, Object... arguments) {
        // The argument array is passed on whole, so Log4j formats the same arguments netty
        // received.
        log(toLevel(level), format, arguments);
    }

    @Override
    public void log(InternalLogLevel level, String msg, Throwable t) {
        log(toLevel(level), msg, t);
    }

    @Override
    public void log(InternalLogLevel level, Throwable t) {
        log(toLevel(level), EXCEPTION_MESSAGE, t);
    }

    private static Level toLevel(InternalLogLevel level) {
        switch (level) {
            case TRACE:
                return Level.TRACE;
            case DEBUG:
                return Level.DEBUG;
            case INFO:
                return Level.INFO;
            case WARN:
                return Level.WARN;
            case ERROR:
                return Level.ERROR;
            default:
                // Each of the five netty levels has a case; only a constant outside them reaches
                // this branch, which throws an Error instead of logging at a guessed level.
                throw new Error();
        }
    }
}
