/*
 * Checks that the logback PmLogAppender hands the mapped level, the full logger name, the thread
 * name and the formatted message to the native logSource, read back from pmhost's stderr output.
 */
package de.braronor.itools.pmweb.log.logback;

import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.LoggingEvent;
import de.braronor.itools.pmweb.StandInOutput;

import org.junit.BeforeClass;
import org.junit.Test;

public class PmLogAppenderTest {

    @BeforeClass
    public static void loadHost() {
        System.loadLibrary("pmhost");
    }

    @Test
    public void eventsArriveWithTheirPmLevelLoggerAndThread() {
        final LoggerContext context = new LoggerContext();
        final PmLogAppender appender = new PmLogAppender();
        appender.setContext(context);
        // AppenderBase.doAppend drops events until start() has been called, so without it nothing
        // would be printed.
        appender.start();
        final String printed = StandInOutput.stderrOf(() -> {
            appender.doAppend(event(context, Level.ERROR, "broken"));
            appender.doAppend(event(context, Level.TRACE, "details"));
            // getFormattedMessage fills the placeholder, so "{} pens" with argument 3 is sent as
            // "3 pens".
            appender.doAppend(event(context, Level.INFO, "{} pens", 3));
        });
        assertTrue(printed, printed.contains("logSource(logback): level=7 logger=a.b.Foo thread=worker-1 message=broken"));
        // Unlike the log4j appender, logback's TRACE maps to 1, and the logger name stays whole as
        // "a.b.Foo".
        assertTrue(printed, printed.contains("logSource(logback): level=1 logger=a.b.Foo thread=worker-1 message=details"));
        assertTrue(printed, printed.contains("logSource(logback): level=3 logger=a.b.Foo thread=worker-1 message=3 pens"));
    }

    private static LoggingEvent event(LoggerContext context, Level level, String message, Object... arguments) {
        final LoggingEvent event = new LoggingEvent(PmLogAppenderTest.class.getName(), context.getLogger("a.b.Foo"),
                level, message, null, arguments);
        // The thread name is fixed so the expected text does not depend on the thread that runs
        // the test.
        event.setThreadName("worker-1");
        return event;
    }
}
