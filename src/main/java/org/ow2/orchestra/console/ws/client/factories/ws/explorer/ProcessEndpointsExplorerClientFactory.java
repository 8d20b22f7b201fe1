/*
 * Supplies a process endpoints explorer view together with the event bus this factory holds for
 * it.
 */
package org.ow2.orchestra.console.ws.client.factories.ws.explorer;

import com.google.gwt.event.shared.EventBus;

import org.ow2.orchestra.console.ws.client.ui.ws.explorer.ProcessEndpointsExplorer;

public interface ProcessEndpointsExplorerClientFactory {
  
  /**
   * @return a {@link ProcessEndpointsExplorer}
   */
  ProcessEndpointsExplorer getProcessEndpointsExplorer();
  
  /**
   * @return a {@link EventBus}
   */
  EventBus getEventBus();
}
