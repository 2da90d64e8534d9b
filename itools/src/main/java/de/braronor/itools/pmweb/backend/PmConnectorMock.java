/*
 * Implements the same four interfaces as PmConnector but uses no native code. Exchange and task
 * calls return null and event calls do nothing, so the constructor's log line is its only effect.
 */
package de.braronor.itools.pmweb.backend;

import de.braronor.itools.pmxml.frontend.PmxmlEvent;
import de.braronor.itools.pmxml.frontend.PmxmlEventHandler;
import de.braronor.itools.pmxml.frontend.PmxmlException;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeData;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataRequest;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for {@link PmConnector} that does nothing and returns null.
 */
public class PmConnectorMock implements
        PmWebTask,
        PmxmlExchangeData,
        PmxmlEventHandler,
        PmWebMMAppBackend {

    private final Log logger = LogFactory.getLog(getClass());

    public PmConnectorMock() {
        this.logger.info("instance of PmConnectorMock constructed");
    }

    @Override
    public PmWebTaskResponse executeTask(PmWebTaskRequest request) throws PmxmlException {
        // Returns null rather than an empty response. PmJaxbHandler.call, through out, reads the
        // response's data and so throws NullPointerException on it.
        return null;
    }

    @Override
    public PmxmlExchangeDataResponse exchangeData(PmxmlExchangeDataRequest request) throws PmxmlException {
        return null;
    }

    public void processEvent(PmxmlEvent event) {
    }

    public void processEventStat(PmxmlEvent event) {
    }
}
