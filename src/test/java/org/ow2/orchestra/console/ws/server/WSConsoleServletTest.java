/*
 * Checks WSConsoleServlet against the processes stored under src/test/resources/processes: how it
 * lists a process's endpoints, builds a SOAP request for one, sends an edited request and returns
 * the reply, and which error messages it reports. The @BeforeClass hook sets the folder system
 * property once for the whole JVM. Each test then gets its own servlet. Sending is tested against
 * a local HTTP server that records what it receives and answers with a fixed envelope.
 */
package org.ow2.orchestra.console.ws.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.ow2.orchestra.common.gwt.utils.client.OrchestraGwtException;
import org.ow2.orchestra.common.gwt.utils.client.model.GwtQName;
import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.ProcessEndpoints;
import org.ow2.orchestra.console.ws.client.model.SoapRequest;

/**
 * The servlet on the engine stand-in, reading the processes under src/test/resources/processes.
 */
public class WSConsoleServletTest {

  private final WSConsoleServlet servlet = new WSConsoleServlet();

  @BeforeClass
  public static void deployTestProcesses() {
    // The property is JVM-wide and is never cleared, so other tests running in the same JVM also
    // see this folder.
    System.setProperty("orchestra.processes.dir", "src/test/resources/processes");
  }

  /**
   * Builds an endpoint for any operation, even one the process lacks, with that operation as both
   * name and operation name. It is added to a throwaway ProcessEndpoints whose id and name are
   * processId.
   */
  private static ActivityEndpoint endpoint(String processId, String operation) {
    ActivityEndpoint endpoint = new ActivityEndpoint("id", operation, null, GwtQName.valueOf("{urn:shop}ShopPT"), operation);
    new ProcessEndpoints(processId, processId).addActivityEndpoint(endpoint);
    return endpoint;
  }

  @Test
  public void listsTheEndpointsOfAProcess() throws Exception {
    ProcessEndpoints process = servlet.getProcessEndpoints("shop");
    assertEquals("ShopProcess", process.getProcessName());
    List<ActivityEndpoint> endpoints = process.getActivityEndpoints();
    assertEquals(3, endpoints.size());
    // The index-based check fixes the order: a receive, then a pick's onMessage, then a scope's
    // onEvent, each with its own name format.
    String[][] expected = { { "ReceiveOrder", "order" }, { "OnMessage(pay)", "pay" }, { "OnEvent(status)", "status" } };
    for (int i = 0; i < expected.length; i++) {
      assertEquals(expected[i][0], endpoints.get(i).getName());
      assertEquals("{urn:shop}ShopPT", endpoints.get(i).getPortType().toString());
      assertEquals(expected[i][1], endpoints.get(i).getOperationName());
    }
    assertEquals("Takes an order", endpoints.get(0).getDescription());
  }

  @Test
  public void generatesARequestWithHeaderAndBody() throws Exception {
    SoapRequest request = servlet.generateRequest(servlet.getProcessEndpoints("shop").getActivityEndpoints().get(0));
    // The backreferences \1, \2 and \3 require each closing tag to use the same prefix as its
    // opening tag, whatever prefixes the generator picks. (?s) lets .* cross line breaks. Leaf
    // values are filled with the placeholder "string".
    assertTrue(request.getRequest(), request.getRequest().matches("(?s)<(\\w+):Envelope .*<\\1:Header>\\s*<(\\w+):auth .*string</\\2:auth>\\s*"
        + "</\\1:Header>\\s*<\\1:Body>\\s*<(\\w+):order .*<\\3:sku>string</\\3:sku>.*</\\3:order>\\s*</\\1:Body>\\s*</\\1:Envelope>"));
    assertEquals("urn:shop:order", request.getSoapAction());
    // With no orchestra.servlet.port set, the URL uses port 8080.
    assertEquals("http://localhost:8080/orchestra/services/shop", request.getEndpointUrl());
  }

  @Test
  public void sendsTheRequestAndReturnsTheReply() throws Exception {
    // Port 0 lets the system pick a free port on the loopback interface.
    final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    final StringBuilder received = new StringBuilder();
    server.createContext("/", exchange -> {
      // Stores the SOAPAction header followed by the body, so one regex can check both.
      received.append(exchange.getRequestHeaders().getFirst("SOAPAction"))
          .append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      byte[] reply = "<e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/'><e:Body><ok>yes</ok></e:Body></e:Envelope>"
          .getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "text/xml");
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
    try {
      WSConsoleServlet servletOfServer = new WSConsoleServlet() {
        {
          // The instance initializer runs after the WSConsoleServlet constructor and points this
          // servlet's requests at the test server's port.
          getSessionAPIs().getOrchestraProperties().setProperty("orchestra.servlet.port", "" + server.getAddress().getPort());
        }
      };
      SoapRequest request = servletOfServer.generateRequest(servletOfServer.getProcessEndpoints("shop").getActivityEndpoints().get(0));
      // Editing the text shows that sendRequest posts the request as given, not a freshly
      // generated one. The replace only matches if the generator used the prefix urn for the order
      // payload.
      request.setRequest(request.getRequest().replace("<urn:sku>string</urn:sku>", "<urn:sku>edited</urn:sku>"));
      String reply = servletOfServer.sendRequest(request);
      // The SOAPAction header arrives wrapped in double quotes.
      assertTrue(received.toString(), received.toString().matches("(?s)\"urn:shop:order\".*<urn:sku>edited</urn:sku>.*"));
      // The server replied on a single line, so this layout (newlines, two-space indent) shows the
      // servlet reformats the reply before returning it.
      assertTrue(reply, reply.matches("(?s)<e:Envelope .*>\n  <e:Body>\n    <ok>yes</ok>\n  </e:Body>\n</e:Envelope>"));
    } finally {
      // Stopping in finally frees the port even when an assertion fails.
      server.stop(0);
    }
  }

  @Test
  public void reportsTheErrorsThatItChecks() {
    assertEquals("Process 'nothere' not found.",
        assertThrows(OrchestraGwtException.class, () -> servlet.getProcessEndpoints("nothere")).getMessage());
    // noBpel and twoBpel are folders holding zero and two .bpel files respectively.
    assertEquals("BPEL definition not found for process 'noBpel'",
        assertThrows(OrchestraGwtException.class, () -> servlet.generateRequest(endpoint("noBpel", "order"))).getMessage());
    assertEquals("Repository for process 'twoBpel' contains multiples BPEL files. This is not allowed.",
        assertThrows(OrchestraGwtException.class, () -> servlet.generateRequest(endpoint("twoBpel", "order"))).getMessage());
    // The shop process cannot build a request for the operation refund.
    assertEquals("Process 'shop' unable to build SOAP request.",
        assertThrows(OrchestraGwtException.class, () -> servlet.generateRequest(endpoint("shop", "refund"))).getMessage());
  }

  @Test
  public void putsTheRpcPartsInsideTheWrapper() throws Exception {
    // status is the scope's onEvent operation. Its message parts orderId and item appear
    // unqualified inside a statusRequest wrapper in namespace urn:shop, while item's own children
    // keep a prefix.
    String request = servlet.generateRequest(endpoint("shop", "status")).getRequest();
    assertTrue(request, request.matches("(?s).*<(\\w+):Body>\\s*<(\\w+):statusRequest xmlns:\\2=\"urn:shop\">\\s*<orderId>string</orderId>\\s*"
        + "<item .*<(\\w+):quantity>.*</item>\\s*</\\2:statusRequest>\\s*</\\1:Body>.*"));
  }
}
