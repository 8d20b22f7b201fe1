/*
 * Supplies a request/response panel and the event bus paired with it, so callers can embed the
 * panel and exchange events.
 */
package org.ow2.orchestra.console.ws.client.factories.ws.interactions;

import com.google.gwt.event.shared.EventBus;

import org.ow2.orchestra.console.ws.client.ui.ws.interactions.RequestResponsePanel;

public interface RequestResponseClientFactory {

  /**
   * @return {@link RequestResponsePanel}
   */
  RequestResponsePanel getRequestResponsePanel();
  
  /**
   * @return {@link EventBus}
   */
  EventBus getEventBus();
}
