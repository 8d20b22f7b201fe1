package org.ow2.orchestra.common.gwt.utils.client.model;

import java.io.Serializable;

/**
 * Client side qualified name, written and read in the "{namespace}localPart" form of
 * javax.xml.namespace.QName.
 */
public class GwtQName implements Serializable {

  private static final long serialVersionUID = 1L;

  private String namespaceURI;

  private String localPart;

  /**
   * For GWT-RPC serialization.
   */
  GwtQName() {
  }

  private GwtQName(String namespaceURI, String localPart) {
    this.namespaceURI = namespaceURI;
    this.localPart = localPart;
  }

  /**
   * Reads "{namespace}localPart", or a bare local part with no namespace.
   */
  public static GwtQName valueOf(String qName) {
    if (qName.startsWith("{")) {
      int end = qName.indexOf('}');
      return new GwtQName(qName.substring(1, end), qName.substring(end + 1));
    }
    return new GwtQName("", qName);
  }

  public String getLocalPart() {
    return localPart;
  }

  @Override
  public String toString() {
    return "".equals(namespaceURI) ? localPart : "{" + namespaceURI + "}" + localPart;
  }

}
