package org.ow2.orchestra.console.ws.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired on the event bus to request the endpoints of a deployed process. The process id is
 * stored as given, even if it is null or empty.
 */
public class ExploreProcessEndpointsEvent extends GwtEvent<ExploreProcessEndpointsEvent.ExploreProcessEndpointsEventHandler> {

  public interface ExploreProcessEndpointsEventHandler extends EventHandler {

    void onExploreProcessEndpoints(ExploreProcessEndpointsEvent event);

  }

  /**
   * Handlers are registered under this one shared TYPE, so it must stay the same object for the
   * life of the app.
   */
  public static Type<ExploreProcessEndpointsEventHandler> TYPE = new Type<ExploreProcessEndpointsEventHandler>();

  private String processId;

  public ExploreProcessEndpointsEvent(String processId) {
    this.processId = processId;
  }

  @Override
  public Type<ExploreProcessEndpointsEventHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(ExploreProcessEndpointsEventHandler exploreProcessEndpointsEventHandler) {
    exploreProcessEndpointsEventHandler.onExploreProcessEndpoints(this);
  }

  public String getProcessId() {
    return processId;
  }

}
