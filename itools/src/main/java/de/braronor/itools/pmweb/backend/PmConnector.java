/*
 * Bridges the backend interfaces to native code: each public interface method logs its argument at
 * debug level and hands it unchanged to a matching native method, returning that method's result.
 * The four native methods have no Java body. They must be bound to a native library before any is
 * called, or the JVM throws UnsatisfiedLinkError.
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
 * DO NOT COMMENT BUT CALL JNI FUNCTIONS !
 */
public class PmConnector implements
        PmWebTask,
        PmxmlExchangeData,
        PmxmlEventHandler,
        PmWebMMAppBackend {

    private final Log logger = LogFactory.getLog(getClass());

    /**
     * These native methods are public, so callers can reach them directly and skip the debug
     * logging.
     */
    public native PmWebTaskResponse natExecuteTask(PmWebTaskRequest request) throws PmxmlException;
    public native PmxmlExchangeDataResponse natExchangeData(PmxmlExchangeDataRequest request) throws PmxmlException;
    public native void natProcessEvent(PmxmlEvent event);
    public native void natProcessEventStat(PmxmlEvent event);

    public PmConnector() {
        this.logger.info("instance of PmConnector constructed");
    }

    @Override
    public PmWebTaskResponse executeTask(PmWebTaskRequest request) throws PmxmlException {
        // Checking isDebugEnabled first avoids building the message, and calling the request's
        // toString, when debug output is off.
        if (this.logger.isDebugEnabled()) {
            this.logger.debug("<executeTask> request=" + request);
        }
        return natExecuteTask(request);
    }

    @Override
    public PmxmlExchangeDataResponse exchangeData(PmxmlExchangeDataRequest request) throws PmxmlException {
        if (this.logger.isDebugEnabled()) {
            this.logger.debug("<exchangeData> request=" + request);
        }
        return natExchangeData(request);
    }

    public void processEvent(PmxmlEvent event) {
        if (this.logger.isDebugEnabled()) {
            this.logger.debug("<processEvent> request=" + event);
        }
        natProcessEvent(event);
    }

    public void processEventStat(PmxmlEvent event) {
        if (this.logger.isDebugEnabled()) {
            this.logger.debug("<processEvenStatt> request=" + event);
        }
        natProcessEventStat(event);
    }
}
