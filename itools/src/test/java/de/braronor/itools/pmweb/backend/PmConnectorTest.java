/*
 * Tests PmConnector against the pmhost library. A task run through PmWebServiceImpl must come back
 * OK with the request's identifier, the same data object and the results flag set. Both event
 * methods must print their event to stderr.
 */
package de.braronor.itools.pmweb.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.braronor.itools.pmweb.StandInOutput;
import de.braronor.itools.pmxml.frontend.PmxmlEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class PmConnectorTest {

    @BeforeClass
    public static void loadHost() {
        // Loaded once before any test in the class, because every connector call here goes to the
        // host.
        System.loadLibrary("pmhost");
    }

    @Test
    public void executeTaskThroughTheServiceReturnsOkWithTheRequestsIdentifierAndData() throws Exception {
        final PmWebServiceImpl pmWebService = new PmWebServiceImpl();
        pmWebService.setService(new PmConnector());
        final PmWebTaskDataImpl data = new PmWebTaskDataImpl();
        data.setDataString("text");
        final PmWebTaskRequest request = new PmWebTaskRequest();
        request.setData(data);

        final PmWebTaskResponse response = pmWebService.executeTask(request);
        assertEquals(PmWebTaskResponse.PmWebTaskResponseState.OK, response.getState());
        // The identifier is never set on the request here, so whatever value it starts with must
        // be copied to the response.
        assertEquals(request.getRequestIdentifier(), response.getRequestIdentifier());
        assertSame(data, response.getData());
        assertTrue(response.isHasResults());
    }

    @Test
    public void eventsReachTheHost() {
        final PmConnector pmConnector = new PmConnector();
        final PmxmlEvent event = new PmxmlEvent();
        final String printed = StandInOutput.stderrOf(() -> {
            pmConnector.processEvent(event);
            pmConnector.processEventStat(event);
        });
        // PmxmlEvent has no toString of its own, so the expected text carries Object's
        // class-and-hash form and ties the line to this instance.
        assertTrue(printed, printed.contains("natProcessEvent: " + event));
        assertTrue(printed, printed.contains("natProcessEventStat: " + event));
    }
}
