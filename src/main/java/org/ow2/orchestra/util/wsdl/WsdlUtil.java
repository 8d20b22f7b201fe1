package org.ow2.orchestra.util.wsdl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLLocator;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

/**
 * WSDL 1.1 helpers on wsdl4j.
 */
public final class WsdlUtil {

  private WsdlUtil() {
  }

  /**
   * @return the definition, with its imports read
   */
  public static Definition readWsdl(WSDLLocator locator) {
    try {
      WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
      reader.setFeature("javax.wsdl.verbose", false);
      reader.setFeature("javax.wsdl.importDocuments", true);
      return reader.readWSDL(locator);
    } catch (WSDLException e) {
      throw new IllegalArgumentException("Unable to read WSDL " + locator.getBaseURI() + ": " + e.getMessage(), e);
    }
  }

  /**
   * @return the first binding operation of the definition for that operation, or null
   */
  public static BindingOperation getBindingOperation(Definition definition, String operationName) {
    for (Object binding : definition.getAllBindings().values()) {
      BindingOperation bindingOperation = ((Binding) binding).getBindingOperation(operationName, null, null);
      if (bindingOperation != null) {
        return bindingOperation;
      }
    }
    return null;
  }

  /**
   * @return the soapAction of the operation's soap:operation, or "" where it has none
   */
  public static String getSoapAction(BindingOperation bindingOperation) {
    SOAPOperation soapOperation = getExtensibilityElement(bindingOperation.getExtensibilityElements(), SOAPOperation.class);
    return soapOperation == null || soapOperation.getSoapActionURI() == null ? "" : soapOperation.getSoapActionURI();
  }

  /**
   * @return whether the operation is rpc style: the style of its soap:operation, else of its
   *         binding's soap:binding, else document
   */
  public static boolean isRpc(Definition definition, BindingOperation bindingOperation) {
    SOAPOperation soapOperation = getExtensibilityElement(bindingOperation.getExtensibilityElements(), SOAPOperation.class);
    String style = soapOperation == null ? null : soapOperation.getStyle();
    if (style == null) {
      for (Object binding : definition.getAllBindings().values()) {
        if (((Binding) binding).getBindingOperations().contains(bindingOperation)) {
          SOAPBinding soapBinding = getExtensibilityElement(((Binding) binding).getExtensibilityElements(), SOAPBinding.class);
          style = soapBinding == null ? null : soapBinding.getStyle();
        }
      }
    }
    return "rpc".equals(style);
  }

  /**
   * @return the elements of the list that are of the type
   */
  public static <T> List<T> getExtensibilityElements(List<?> elements, Class<T> type) {
    List<T> result = new ArrayList<T>();
    for (Object element : elements) {
      if (type.isInstance(element)) {
        result.add(type.cast(element));
      }
    }
    return result;
  }

  /**
   * @return the first element of the list that is of the type, or null
   */
  public static <T> T getExtensibilityElement(List<?> elements, Class<T> type) {
    List<T> result = getExtensibilityElements(elements, type);
    return result.isEmpty() ? null : result.get(0);
  }

  /**
   * @return the services of the definitions with a port bound to the port type
   */
  public static List<Service> getServicesOfPortType(QName portType, Set<Definition> definitions) {
    List<Service> services = new ArrayList<Service>();
    for (Definition definition : definitions) {
      for (Object service : definition.getAllServices().values()) {
        for (Object port : ((Service) service).getPorts().values()) {
          if (portType.equals(((Port) port).getBinding().getPortType().getQName())) {
            services.add((Service) service);
            break;
          }
        }
      }
    }
    return services;
  }

}
