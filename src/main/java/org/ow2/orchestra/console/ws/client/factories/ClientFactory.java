package org.ow2.orchestra.console.ws.client.factories;

import com.google.gwt.event.shared.EventBus;

import org.ow2.orchestra.console.ws.client.factories.ws.explorer.ProcessEndpointsExplorerClientFactory;
import org.ow2.orchestra.console.ws.client.factories.ws.interactions.RequestResponseClientFactory;
import org.ow2.orchestra.console.ws.client.ui.WSConsoleWidget;

/**
 * Gives access to the console's event bus, its main widget and the factories for its two
 * sub-panels.
 */
public interface ClientFactory {

  /**
   * 
   * @return a client event bus
   */
  EventBus getEventBus();
  
  /**
   * 
   * @return a WSConsoleWidget
   */
  WSConsoleWidget getWSConsoleWidget();
  
  /**
   * 
   * @return the client factory for a {@link ProcessEndpointsExplorer}
   */
  ProcessEndpointsExplorerClientFactory getProcessEndpointsExplorerClientFactory();
  
  /**
   * 
   * @return the client factory for a {@link RequestResponsePanel}
   */
  RequestResponseClientFactory getRequestResponseClientFactory();
  
}
