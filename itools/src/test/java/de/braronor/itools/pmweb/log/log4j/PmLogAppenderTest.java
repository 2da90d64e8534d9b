/*
 * Checks that the log4j PmLogAppender hands level, short category and message to the native
 * logSource, read back from what pmhost prints on stderr.
 */
package de.braronor.itools.pmweb.log.log4j;

import static org.junit.Assert.assertTrue;

import de.braronor.itools.pmweb.StandInOutput;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class PmLogAppenderTest {

    @BeforeClass
    public static void loadHost() {
        System.loadLibrary("pmhost");
    }

    @Test
    public void eventsArriveWithTheirPmLevelAndShortCategory() {
        final PmLogAppender appender = new PmLogAppender();
        // append formats the message through the layout, so one must be set; %m yields the bare
        // message text.
        appender.setLayout(new PatternLayout("%m"));
        final Logger logger = Logger.getLogger("a.b.Foo");
        final String printed = StandInOutput.stderrOf(() -> {
            appender.doAppend(new LoggingEvent(Logger.class.getName(), logger, Level.WARN, "careful", null));
            appender.doAppend(new LoggingEvent(Logger.class.getName(), logger, Level.TRACE, "details", null));
        });
        assertTrue(printed, printed.contains("logSource(log4j): level=6 category=Foo message=careful"));
        // TRACE is not among the levels mapLevel names, so it arrives as 3, and "a.b.Foo" is cut
        // to "Foo" by %c{1}.
        assertTrue(printed, printed.contains("logSource(log4j): level=3 category=Foo message=details"));
    }
}
