/*
 * Tests PmJaxbHandler's conversion between JAXB exchange objects and Pmxml byte messages, plus a
 * full call through a backend joined to the pmhost library. Every test starts from elements(), two
 * item elements parsed from one string, and checks results with assertSameElements. That helper
 * compares DOM nodes by equality, so returned nodes need only match, not be the same objects.
 */
package de.braronor.itools.pmweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.braronor.itools.pmweb.backend.PmConnector;
import de.braronor.itools.pmweb.backend.PmWebServiceImpl;
import de.braronor.itools.pmxml.backend.PmxmlExchangeDataImpl;
import de.braronor.itools.pmxml.frontend.InvalidSessionException;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataRequest;
import de.braronor.itools.pmxml.frontend.PmxmlExchangeDataResponse;
import de.braronor.pmweb.exda.ExchangeDataRequest;
import de.braronor.pmweb.exda.ExchangeDataResponse;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PmJaxbHandlerTest {

    private final PmJaxbHandler handler = new PmJaxbHandler();

    @Test
    public void requestGoesInAndBackUnchanged() throws Exception {
        final ExchangeDataRequest request = new ExchangeDataRequest();
        request.getAny().addAll(elements());
        // in(token, request, key) serializes the any list into data whose root element is
        // parameter; in(Class, request, key) reads it back.
        final PmxmlExchangeDataRequest pmxmlRequest = this.handler.in("token", request, "key");
        assertEquals("parameter", parse(pmxmlRequest.getData()).getDocumentElement().getTagName());
        assertSameElements(this.handler.in(ExchangeDataRequest.class, pmxmlRequest, "key").getAny());
    }

    @Test
    public void responseGoesOutAndBackUnchanged() throws Exception {
        final ExchangeDataResponse response = new ExchangeDataResponse();
        response.getAny().addAll(elements());
        // out wraps the elements under an answer root, the response counterpart of parameter.
        final PmxmlExchangeDataResponse pmxmlResponse = this.handler.out(response, "key");
        assertEquals("answer", parse(pmxmlResponse.getData()).getDocumentElement().getTagName());
        assertSameElements(this.handler.out(ExchangeDataResponse.class, pmxmlResponse, "key").getAny());
    }

    @Test
    public void callThroughTheBackendToTheHostReturnsTheElementsSent() throws Exception {
        final ExchangeDataRequest request = new ExchangeDataRequest();
        request.getAny().addAll(elements());
        // The request passes through PmxmlExchangeDataImpl, PmWebServiceImpl and PmConnector, and
        // the response must carry the same two elements.
        assertSameElements(this.handler.call(backend(), "token", "key", request, ExchangeDataResponse.class).getAny());
    }

    @Test(expected = InvalidSessionException.class)
    public void callWithAnEmptySessionTokenThrowsInvalidSessionException() throws Exception {
        // An empty token alone is enough for InvalidSessionException; the request here holds no
        // elements.
        this.handler.call(backend(), "", "key", new ExchangeDataRequest(), ExchangeDataResponse.class);
    }

    /**
     * Joins the backend to the PM host stand-in as the host's set-up does.
     */
    private static PmxmlExchangeDataImpl backend() {
        // Repeated loads of the same library name are ignored by the JVM, so calling this in every
        // test is harmless.
        System.loadLibrary("pmhost");
        final PmWebServiceImpl pmWebService = new PmWebServiceImpl();
        pmWebService.setService(new PmConnector());
        final PmxmlExchangeDataImpl pmxmlExchangeData = new PmxmlExchangeDataImpl();
        pmxmlExchangeData.setService(pmWebService);
        return pmxmlExchangeData;
    }

    private static Document parse(byte[] xml) throws Exception {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static List<Object> elements() throws Exception {
        // No whitespace sits between the items, so the root has exactly two element children and
        // no text nodes enter the any list.
        final String xml = "<r><item id=\"1\">eins</item><item id=\"2\" kind=\"b\">zwei</item></r>";
        final NodeList children = parse(xml.getBytes("UTF-8")).getDocumentElement().getChildNodes();
        final List<Object> elements = new ArrayList<Object>();
        for (int i = 0; i < children.getLength(); i++) {
            elements.add(children.item(i));
        }
        return elements;
    }

    private static void assertSameElements(List<Object> actual) throws Exception {
        final List<Object> expected = elements();
        // Sizes are compared first, so a missing or extra element fails before any index could be
        // out of range.
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            // isEqualNode compares names, attributes and children, e.g. id="2", kind="b" and the
            // text zwei.
            assertTrue(((Node) expected.get(i)).isEqualNode((Node) actual.get(i)));
        }
    }
}
