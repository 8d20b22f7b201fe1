/*
 * Builds the console client around one shared SimpleEventBus. Both sub-factories receive that bus,
 * the top-level widget is assembled from the explorer and request/response panel they produce, and
 * a presenter that fires events on the same bus is attached to it. Because the bus is shared, an
 * event fired by one part can reach handlers registered by another.
 */
package org.ow2.orchestra.console.ws.client.factories.impl;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;

import org.ow2.orchestra.console.ws.client.factories.ClientFactory;
import org.ow2.orchestra.console.ws.client.factories.ws.explorer.ProcessEndpointsExplorerClientFactory;
import org.ow2.orchestra.console.ws.client.factories.ws.explorer.impl.DefaultProcessEndpointsExplorerClientFactory;
import org.ow2.orchestra.console.ws.client.factories.ws.interactions.RequestResponseClientFactory;
import org.ow2.orchestra.console.ws.client.factories.ws.interactions.impl.DefaultRequestResponseClientFactory;
import org.ow2.orchestra.console.ws.client.presenters.DefaultWSConsoleWidgetPresenter;
import org.ow2.orchestra.console.ws.client.ui.WSConsoleWidget;
import org.ow2.orchestra.console.ws.client.ui.impl.DefaultWSConsoleWidget;

public class DefaultClientFactory implements ClientFactory {
  
  /**
   * Must stay declared before the factory fields, because their initializers read it and field
   * initializers run in textual order.
   */
  private final EventBus eventBus = new SimpleEventBus();
    
  private final WSConsoleWidget wsConsoleWidget;
    
  private final ProcessEndpointsExplorerClientFactory processEndpointsExplorerClientFactory = new DefaultProcessEndpointsExplorerClientFactory(eventBus);
  
  private final RequestResponseClientFactory requestResponseClientFactory = new DefaultRequestResponseClientFactory(eventBus);
  
  /**
   * Constructor
   */
  public DefaultClientFactory() {
    
    // Both sub-factories already exist here, since all field initializers finish before the
    // constructor body runs.
    wsConsoleWidget = new DefaultWSConsoleWidget(processEndpointsExplorerClientFactory.getProcessEndpointsExplorer(), requestResponseClientFactory.getRequestResponsePanel());

    // The presenter is attached after the widget is built, so the widget has no presenter during
    // its own construction.
    wsConsoleWidget.setPresenter(new DefaultWSConsoleWidgetPresenter(eventBus));
  }

  @Override
  public EventBus getEventBus() {
    return eventBus;
  }
    
  @Override
  public WSConsoleWidget getWSConsoleWidget() {
    return wsConsoleWidget;
  }
  
  @Override
  public ProcessEndpointsExplorerClientFactory getProcessEndpointsExplorerClientFactory() {
    return processEndpointsExplorerClientFactory;
  }
  
  @Override
  public RequestResponseClientFactory getRequestResponseClientFactory() {
    return requestResponseClientFactory;
  }

}
