/*
 * Runs one round trip against the PM host from the command line, taking a session token, an XML
 * fragment and a task text. It loads the native pmhost library and wires PmConnector into
 * PmWebServiceImpl and that into PmxmlExchangeDataImpl. The fragment's elements go through
 * PmJaxbHandler and the answer's elements are printed. A task then runs on the same web service,
 * and two events go to the same connector. The three steps therefore share one set of backend
 * instances.
 */
package de.braronor.itools.example;

import de.braronor.itools.pmweb.PmJaxbHandler;
import de.braronor.itools.pmweb.backend.PmConnector;
import de.braronor.itools.pmweb.backend.PmWebServiceImpl;
import de.braronor.itools.pmweb.backend.PmWebTaskDataImpl;
import de.braronor.itools.pmweb.backend.PmWebTaskRequest;
import de.braronor.itools.pmweb.backend.PmWebTaskResponse;
import de.braronor.itools.pmxml.backend.PmxmlExchangeDataImpl;
import de.braronor.itools.pmxml.frontend.PmxmlEvent;
import de.braronor.itools.pmxml.frontend.PmxmlException;
import de.braronor.pmweb.exda.ExchangeDataRequest;
import de.braronor.pmweb.exda.ExchangeDataResponse;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Does the PM host's part: loads the host stand-in, joins the backend the way the host's set-up
 * does, exchanges an xml fragment, runs a task and hands on two events.
 */
public final class PmHostExample {

    private PmHostExample() {
    }

    public static void main(String[] args) throws Exception {
        // Exits with status 2 unless exactly three arguments are given, so args[0] to args[2]
        // below always exist.
        if (args.length != 3) {
            System.err.println("usage: PmHostExample <sessionToken> <xml fragment> <task text>");
            System.exit(2);
        }
        // The library is loaded before any backend object is used; if it cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and nothing else runs.
        System.loadLibrary("pmhost");

        final PmConnector pmConnector = new PmConnector();
        final PmWebServiceImpl pmWebService = new PmWebServiceImpl();
        pmWebService.setService(pmConnector);
        final PmxmlExchangeDataImpl pmxmlExchangeData = new PmxmlExchangeDataImpl();
        pmxmlExchangeData.setService(pmWebService);

        final ExchangeDataRequest request = new ExchangeDataRequest();
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The fragment is wrapped in one root so that several sibling elements parse as a single
        // document, e.g. "<a/><b/>" becomes "<fragment><a/><b/></fragment>"; malformed XML throws
        // out of main.
        final NodeList fragment = factory.newDocumentBuilder()
                .parse(new InputSource(new StringReader("<fragment>" + args[1] + "</fragment>")))
                .getDocumentElement().getChildNodes();
        for (int i = 0; i < fragment.getLength(); i++) {
            // Only element children are sent, so text between elements, such as the space in "<a/>
            // <b/>", is dropped.
            if (fragment.item(i) instanceof Element) {
                request.getAny().add(fragment.item(i));
            }
        }
        final ExchangeDataResponse response;
        try {
            // args[0] is the session token and "example" the function key; a PmxmlException is
            // printed and ends the run with status 1.
            response = new PmJaxbHandler().call(pmxmlExchangeData, args[0], "example", request,
                    ExchangeDataResponse.class);
        } catch (PmxmlException e) {
            System.out.println(e.getClass().getName() + ": " + e.getMessage());
            System.exit(1);
            // The return after System.exit lets the compiler treat response as assigned on every
            // path that reaches the printing loop.
            return;
        }
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Without a declaration, each printed answer is only the serialized element.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        for (Object element : response.getAny()) {
            final StringWriter xml = new StringWriter();
            transformer.transform(new DOMSource((Node) element), new StreamResult(xml));
            System.out.println("answer: " + xml);
        }

        final PmWebTaskRequest taskRequest = new PmWebTaskRequest();
        taskRequest.setTaskTypeName("example");
        final PmWebTaskDataImpl taskData = new PmWebTaskDataImpl();
        taskData.setDataString(args[2]);
        taskRequest.setData(taskData);
        // The task runs directly on the web service, bypassing the exchange-data layer used above.
        final PmWebTaskResponse taskResponse = pmWebService.executeTask(taskRequest);
        System.out.println(taskResponse);
        // The cast expects the response data to be a PmWebTaskDataImpl, the type set on the
        // request.
        System.out.println("task text: " + ((PmWebTaskDataImpl) taskResponse.getData()).getDataString());

        // Each call gets its own new event instance.
        pmConnector.processEvent(new PmxmlEvent());
        pmConnector.processEventStat(new PmxmlEvent());
    }
}
