/*
 * Parses an XML stream into a namespace-aware DOM document and turns any parser-configuration or
 * parse failure into an IllegalArgumentException that keeps the cause.
 */
package org.ow2.orchestra.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * DOM helpers.
 */
public final class XmlUtil {

  private XmlUtil() {
  }

  /**
   * @return the namespace-aware DOM document read from the stream
   */
  public static Document getDocumentFromInputStream(InputStream inputStream) {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // With namespace awareness the DOM nodes report namespace URIs and local names; without it
    // those calls return null.
    factory.setNamespaceAware(true);
    try {
      return factory.newDocumentBuilder().parse(inputStream);
    } catch (Exception e) {
      throw new IllegalArgumentException("Unable to parse XML: " + e.getMessage(), e);
    }
  }

}
