package de.braronor.itools.pmweb.log.log4j;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A log4j appender that delegates all log requests to the PM native
 * C code, by calling the native method {@link PmLogAppender#logSource(int, String, String)}.
 *
 */
public class PmLogAppender extends AppenderSkeleton {

    private final PatternLayout categoryLayout = new PatternLayout();

    public PmLogAppender() {
        // %c{1} keeps only the last dot-separated part of the logger name, so "a.b.Foo" is sent as
        // the category "Foo".
        categoryLayout.setConversionPattern("%c{1}");
    }

    /**
     * Forwards the given parameters to PM's logging mechanism.
     * @param level PM log level
     * @param category short logger name
     * @param data formatted message
     */
    private native void logSource(int level, String category, String data);

    /**
     * Maps the given {@link Level} to a PM related integer value; unknown levels map to 3.
     * @param level log4j level
     * @return PM log level
     */
    private int mapLevel(Level level) {
        // Levels are compared by identity, so a custom Level instance falls through to 3 even if
        // its numeric value matches one of these.
        if (level == Level.FATAL) { // 8
            return 8;
        }
        if (level == Level.ERROR) { // 7
            return 7;
        }
        if (level == Level.WARN) { // 6
            return 6;
        }
        if (level == Level.INFO) { // 3
            return 3;
        }
        if (level == Level.DEBUG) { // 2
            return 2;
        }
        // Every other level, such as TRACE, ALL or OFF, is sent at the INFO value.
        return 3;
    }

    /**
     * Forwards the given event to PM's logging mechanism.
     * @see AppenderSkeleton#append(LoggingEvent)
     */
    protected void append(LoggingEvent loggingEvent) {
        // requiresLayout() returns true, so the message text comes from the configured layout,
        // while the category is formatted separately.
        final String message = getLayout().format(loggingEvent);
        logSource(
                mapLevel(loggingEvent.getLevel()),
                this.categoryLayout.format(loggingEvent),
                message);
    }

    public void close() {
    }

    public boolean requiresLayout() {
        return true;
    }
}
