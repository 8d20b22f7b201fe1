/*
 * Connects the tabbed request panel to the service. An OpenActivityEndpointEvent asks the panel
 * for the endpoint's tab, the panel calls generateRequest back for a new tab, and the generated
 * request or the reply is routed to that tab by its key. Each call carries the tab key into its
 * async callback because replies arrive later, possibly after other tabs have been opened.
 * Failures only alert the message.
 */
package org.ow2.orchestra.console.ws.client.presenters.ws.interactions;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

import org.ow2.orchestra.console.ws.client.WSConsoleServices;
import org.ow2.orchestra.console.ws.client.WSConsoleServicesAsync;
import org.ow2.orchestra.console.ws.client.events.OpenActivityEndpointEvent;
import org.ow2.orchestra.console.ws.client.events.OpenActivityEndpointEvent.OpenActivityEndpointEventHandler;
import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.SoapRequest;
import org.ow2.orchestra.console.ws.client.ui.ws.interactions.RequestResponsePanel;

/**
 * Opens a tab on each OpenActivityEndpointEvent, and asks the service for the tab's request and
 * for the answer to a sent request.
 */
public class RequestResponsePresenter implements RequestResponsePanel.Presenter {

  private final WSConsoleServicesAsync wsConsoleServices = GWT.create(WSConsoleServices.class);

  private final RequestResponsePanel panel;

  public RequestResponsePresenter(EventBus eventBus, RequestResponsePanel panel) {
    this.panel = panel;
    eventBus.addHandler(OpenActivityEndpointEvent.TYPE, new OpenActivityEndpointEventHandler() {
      @Override
      public void onOpenOperation(OpenActivityEndpointEvent event) {
        handleOpenOperation(event.getActivityEndpoint());
      }
    });
  }

  @Override
  public void handleOpenOperation(ActivityEndpoint op) {
    panel.addRequestResponseTab(op);
  }

  @Override
  public void generateRequest(final String tabKey, ActivityEndpoint op) {
    wsConsoleServices.generateRequest(op, new AsyncCallback<SoapRequest>() {
      @Override
      public void onFailure(Throwable caught) {
        Window.alert(caught.getMessage());
      }

      @Override
      public void onSuccess(SoapRequest result) {
        panel.displayRequest(tabKey, result);
      }
    });
  }

  @Override
  public void sendRequest(final String tabKey, final SoapRequest soapRequest) {
    // soapRequest is final so the callback can pass the very request that was sent, edited text
    // included, on to displayResult.
    wsConsoleServices.sendRequest(soapRequest, new AsyncCallback<String>() {
      @Override
      public void onFailure(Throwable caught) {
        Window.alert(caught.getMessage());
      }

      @Override
      public void onSuccess(String result) {
        panel.displayResult(tabKey, soapRequest, result);
      }
    });
  }

}
