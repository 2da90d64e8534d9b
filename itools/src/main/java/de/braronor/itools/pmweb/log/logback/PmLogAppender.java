/*
 * Forwards each logback event to native code through logSource, passing a mapped numeric level,
 * the logger name, the thread name and the formatted message. If that native call throws an
 * Exception, the error text is printed to stderr and sent once more through logSource at level 7.
 */
package de.braronor.itools.pmweb.log.logback;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

public class PmLogAppender extends AppenderBase<ILoggingEvent> {

    private native void logSource(int level, String logger, String thread, String message);

    private int mapLevel(Level level) {
        if (level == Level.ERROR) {
            return 7;
        }
        if (level == Level.WARN) {
            return 6;
        }
        if (level == Level.INFO) {
            return 3;
        }
        if (level == Level.DEBUG) {
            return 2;
        }
        if (level == Level.TRACE) {
            return 1;
        }
        // Levels not matched above fall back to 3, the same value as INFO.
        return 3;
    }

    @Override
    protected void append(ILoggingEvent event) {
        try {
            logSource(
                    mapLevel(event.getLevel()),
                    event.getLoggerName(),
                    event.getThreadName(),
                    event.getFormattedMessage());
        } catch (Exception e) {
            // report the failure on stderr and through the native log as an error
            final String eMessage = e.getClass().getName() + ": " + e.getMessage();
            System.err.print(eMessage);
            // This call sits outside the try, so if it also throws, the exception leaves append.
            logSource(7, "PmLogAppender", "", eMessage);
        }
    }
}
