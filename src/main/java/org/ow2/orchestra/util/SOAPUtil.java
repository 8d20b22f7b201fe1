package org.ow2.orchestra.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Builds and sends SOAP 1.1 messages with SAAJ.
 */
public final class SOAPUtil {

  private SOAPUtil() {
  }

  /**
   * @return the SOAP message of the request text, with its SOAPAction header
   */
  public static SOAPMessage buildSOAPMessage(String soapAction, String request) {
    MimeHeaders headers = new MimeHeaders();
    headers.addHeader("Content-Type", "text/xml; charset=utf-8");
    headers.addHeader("SOAPAction", "\"" + soapAction + "\"");
    try {
      return MessageFactory.newInstance().createMessage(headers,
          new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      throw new IllegalArgumentException("Unable to build SOAP message: " + e.getMessage(), e);
    }
  }

  /**
   * Posts the message to the endpoint.
   * 
   * @return the reply, a SOAP fault included
   */
  public static SOAPMessage call(SOAPMessage message, String endpointUrl) {
    try {
      SOAPConnection connection = SOAPConnectionFactory.newInstance().createConnection();
      try {
        return connection.call(message, endpointUrl);
      } finally {
        connection.close();
      }
    } catch (SOAPException e) {
      throw new IllegalStateException("Unable to call " + endpointUrl + ": " + e.getMessage(), e);
    }
  }

}
