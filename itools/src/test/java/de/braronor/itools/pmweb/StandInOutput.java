/*
 * Captures what is printed on System.err while an action runs. The stream is swapped for an
 * in-memory one and restored in finally, even when the action throws.
 */
package de.braronor.itools.pmweb;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Reads what the PM host stand-in prints on System.err.
 */
public final class StandInOutput {

    private StandInOutput() {
    }

    public static String stderrOf(Runnable action) {
        final PrintStream err = System.err;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return printed.toString();
    }
}
