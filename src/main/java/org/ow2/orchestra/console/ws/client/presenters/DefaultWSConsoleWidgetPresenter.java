package org.ow2.orchestra.console.ws.client.presenters;

import com.google.gwt.event.shared.EventBus;

import org.ow2.orchestra.console.ws.client.events.ExploreProcessEndpointsEvent;
import org.ow2.orchestra.console.ws.client.ui.WSConsoleWidget;

/**
 * Turns the widget's explore request into an ExploreProcessEndpointsEvent on the bus. The process id
 * is passed on unchanged, even if it is empty.
 */
public class DefaultWSConsoleWidgetPresenter implements WSConsoleWidget.Presenter {

  private EventBus eventBus;
  
  public DefaultWSConsoleWidgetPresenter(EventBus eventBus) {
    super();
    this.eventBus = eventBus;
  }

  @Override
  public void exploreProcessEndpoints(String processId) {
    eventBus.fireEvent(new ExploreProcessEndpointsEvent(processId));
  }
  
}
