/*
 * GWT event that carries one ActivityEndpoint across the event bus. Firing it calls
 * onOpenOperation on each handler registered under TYPE and passes the event itself, so handlers
 * read the endpoint through getActivityEndpoint.
 */
package org.ow2.orchestra.console.ws.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;

public class OpenActivityEndpointEvent extends GwtEvent<OpenActivityEndpointEvent.OpenActivityEndpointEventHandler> { 

  public interface OpenActivityEndpointEventHandler extends EventHandler {

    void onOpenOperation(OpenActivityEndpointEvent event);

  }
  
  /**
   * One shared Type instance: handlers must register with this exact object for the bus to route
   * the event to them.
   */
  public static final Type<OpenActivityEndpointEvent.OpenActivityEndpointEventHandler> TYPE = new Type<OpenActivityEndpointEvent.OpenActivityEndpointEventHandler>();
  
  private ActivityEndpoint activityEndpoint;
  
  /**
   * The endpoint is stored as given, with no null check.
   */
  public OpenActivityEndpointEvent(ActivityEndpoint activityEndpoint) {
    this.activityEndpoint = activityEndpoint;
  }

  @Override
  public Type<OpenActivityEndpointEvent.OpenActivityEndpointEventHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(OpenActivityEndpointEvent.OpenActivityEndpointEventHandler openActivityEndpointEventHandler) {
    openActivityEndpointEventHandler.onOpenOperation(this);
  }

  public ActivityEndpoint getActivityEndpoint() {
    return activityEndpoint;
  }

}
