/*
 * Converts between JAXB objects of the exchange-data schema and the XML byte arrays carried by
 * Pmxml request and response objects, and runs a whole round trip against a PmxmlExchangeData
 * service. call uses in to marshal the request to bytes, passes them to the service, then uses out
 * to unmarshal the returned bytes into the requested type. One marshaller and one unmarshaller are
 * built in the constructor and shared by every call, each locked while in use. JAXB failures are
 * logged and rethrown as unchecked RuntimeException.
 */
package de.braronor.itools.pmweb;

import de.braronor.itools.pmxml.frontend.PmxmlException;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeData;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataRequest;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataResponse;
import de.braronor.pmweb.exda.ExchangeDataRequest;
import de.braronor.pmweb.exda.ExchangeDataResponse;
import de.braronor.pmweb.exda.ObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PmJaxbHandler {
    private final Log logger = LogFactory.getLog(getClass());

    private final ObjectFactory fac;

    private final Marshaller marshaller;

    private final Unmarshaller unmarshaller;

    /**
     * The context is built from the package name of the generated ObjectFactory, so it binds every
     * class in that package. The marshaller writes a complete, indented document with an XML
     * declaration. A JAXB error here makes construction fail with RuntimeException.
     */
    public PmJaxbHandler() {
        try {
            this.fac = new ObjectFactory();
            final JAXBContext context = JAXBContext.newInstance(fac.getClass().getPackage().getName());
            this.unmarshaller = context.createUnmarshaller();
            this.marshaller = context.createMarshaller();
            this.marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.FALSE);
            this.marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        } catch (JAXBException e) {
            logger.error(e);
            throw new RuntimeException(e);
        }
    }

    private <T> T unmarshal(byte[] xml, Class<T> responseTypeClass) {
        return unmarshal(new StreamSource(new ByteArrayInputStream(xml)), responseTypeClass);
    }

    /**
     * Unmarshalling with a declared type binds the document to that class whatever its root
     * element name, and getValue drops the JAXBElement wrapper. The lock is held because a JAXB
     * Unmarshaller is not thread-safe and this one is shared.
     */
    private <T> T unmarshal(StreamSource streamSource, Class<T> responseTypeClass) {
        synchronized (this.unmarshaller) {
            try {
                return this.unmarshaller.unmarshal(streamSource, responseTypeClass).getValue();
            } catch (JAXBException e) {
                logger.error(e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Wraps the response in the factory's answer element, which supplies the root element name
     * needed for marshalling.
     */
    private <T> byte[] marshal(ExchangeDataResponse response) {
        final JAXBElement<ExchangeDataResponse> element = this.fac.createAnswer(response);
        return marshal(element);
    }

    /**
     * Same as above, but uses the parameter element for requests.
     */
    private <T> byte[] marshal(ExchangeDataRequest request) {
        final JAXBElement<ExchangeDataRequest> element = this.fac.createParameter(request);
        return marshal(element);
    }

    /**
     * Only the marshal step is locked, since JAXB marshallers are not thread-safe. The output
     * buffer is local to this call, so its bytes are read after the lock is released.
     */
    private <T> byte[] marshal(JAXBElement element) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        synchronized (this.marshaller) {
            try {
                this.marshaller.marshal(element, stream);
            } catch (JAXBException e) {
                logger.error(e);
                throw new RuntimeException(e);
            }
        }
        return stream.toByteArray();
    }

    /**
     * The key is passed into the request and also used as the "<key>" prefix of the log line.
     */
    public PmxmlExchangeDataRequest in(String sessionToken, ExchangeDataRequest request, String key) {
        final byte[] xml = marshal(request);
        final PmxmlExchangeDataRequest req = new PmxmlExchangeDataRequest(sessionToken, xml, key);
        logger.info("<" + key + "> " + req);
        return req;
    }

    /**
     * Reads the XML bytes back out of a request, as the receiving side would.
     */
    public <T> T in(Class<T> declaredType, PmxmlExchangeDataRequest request, String key) {
        logger.info("<" + key + "> " + request);
        return unmarshal(request.getData(), declaredType);
    }

    public PmxmlExchangeDataResponse out(ExchangeDataResponse response, String key) {
        final byte[] xml = marshal(response);
        final PmxmlExchangeDataResponse res = new PmxmlExchangeDataResponse(xml);
        logger.info("<" + key + "> " + res);
        return res;
    }

    public <T> T out(Class<T> declaredType, PmxmlExchangeDataResponse response, String key) {
        logger.info("<" + key + "> " + response);
        return unmarshal(response.getData(), declaredType);
    }

    /**
     * A PmxmlException from the service is logged by message only and rethrown unchanged. out
     * reads the response's data, so a service that returns null makes this throw
     * NullPointerException.
     */
    public <TRes> TRes call(PmxmlExchangeData service, String sessionToken, String key, ExchangeDataRequest request, Class<TRes> responseType)
            throws PmxmlException {
        final PmxmlExchangeDataRequest req = in(sessionToken, request, key);
        PmxmlExchangeDataResponse res = null;
        try {
            res = service.exchangeData(req);
        } catch (PmxmlException e) {
            logger.error(e.getMessage());
            throw e;
        }
        return out(responseType, res, key);
    }

}
