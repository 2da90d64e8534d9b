package de.braronor.itools.pmxml.frontend;

/**
 * Provides methods to exchange not predefined xml data.
 *
 */
public interface PmxmlExchangeData {


    /**
     * Sends an xml request and receives a response.
     *
     * @throws PmxmlException if there was an error while invoking the method
     */
    PmxmlExchangeDataResponse exchangeData(PmxmlExchangeDataRequest pmxmlExchangeDataRequest)
            throws PmxmlException;

}
