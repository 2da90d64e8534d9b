/*
 * Forwards task and exchange calls to a delegate object given through setService, casting it to
 * the needed interface on each call. The delegate is typed Object, so a single object implementing
 * both interfaces, such as PmConnector, can serve both calls. Its type is checked only when a call
 * is made.
 */
package de.braronor.itools.pmweb.backend;

import de.braronor.itools.pmxml.frontend.PmxmlException;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeData;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataRequest;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * implements the interfaces of/for pmweb's services.
 *
 * <ul>
 * <li>{@link de.braronor.itools.pmxml.frontend.PmxmlExchangeData}</li>
 * <li>{@link de.braronor.itools.pmweb.backend.PmWebTask}</li>
 * </ul>
 *
 * requires an instance of these interfaces to delegate the calls
 * to the implementation.
 */
public class PmWebServiceImpl implements PmxmlExchangeData, PmWebTask {

    private final Log logger = LogFactory.getLog(getClass());

    private Object service;

    public PmWebServiceImpl() {
        this.logger.info("instance of PmWebServiceImpl constructed");
    }

    /**
     * service must not be null: its class name is read for the log line first, so null throws
     * NullPointerException here.
     */
    public void setService(final Object service) {
        this.logger.info("setService: " + service.getClass().getName());
        this.service = service;
    }

    @Override
    public PmWebTaskResponse executeTask(PmWebTaskRequest request) throws PmxmlException {
        // Before setService has run, or if the delegate lacks this interface, this throws
        // NullPointerException or ClassCastException.
        return ((PmWebTask) this.service).executeTask(request);
    }

    @Override
    public PmxmlExchangeDataResponse exchangeData(PmxmlExchangeDataRequest request) throws PmxmlException {
        return ((PmxmlExchangeData) this.service).exchangeData(request);
    }

}
