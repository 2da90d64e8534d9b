/*
 * Passes each exchangeData request unchanged to a PmxmlExchangeData delegate and returns its
 * response, logging both construction and the delegate's class. setService must be called before
 * exchangeData, because the delegate field starts out null.
 */
package de.braronor.itools.pmxml.backend;

import de.braronor.itools.pmxml.frontend.PmxmlException;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeData;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataRequest;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PmxmlExchangeDataImpl implements PmxmlExchangeData {
    private final Log logger = LogFactory.getLog(getClass());

    private PmxmlExchangeData service;
    
    public PmxmlExchangeDataImpl() {
        this.logger.info("instance of PmxmlExchangeDataImpl constructed");
    }

    public void setService(PmxmlExchangeData service) {
        // A null argument throws NullPointerException here, before the field is assigned.
        this.logger.info("setService: " + service.getClass().getName());
        this.service = service;
    }

    @Override
    public PmxmlExchangeDataResponse exchangeData(PmxmlExchangeDataRequest request) throws PmxmlException {
        return this.service.exchangeData(request);
    }
}
