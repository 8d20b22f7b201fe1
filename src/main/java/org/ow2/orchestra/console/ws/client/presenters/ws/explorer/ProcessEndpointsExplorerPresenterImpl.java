/*
 * Drives the process tree. An ExploreProcessEndpointsEvent, or a direct exploreProcess call,
 * fetches one process's endpoints over GWT-RPC and on success adds them to the view's tree
 * together with their WSDL leaves. Each endpoint item keeps its ActivityEndpoint as user object,
 * so a later selection or opening of that item fires an OpenActivityEndpointEvent on the shared
 * bus, which the request-response presenter listens for. A failed call only raises an alert and
 * does not touch the tree.
 */
package org.ow2.orchestra.console.ws.client.presenters.ws.explorer;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.TreeItem;

import java.util.Collections;
import java.util.List;

import org.ow2.orchestra.console.ws.client.WSConsoleServices;
import org.ow2.orchestra.console.ws.client.WSConsoleServicesAsync;
import org.ow2.orchestra.console.ws.client.events.ExploreProcessEndpointsEvent;
import org.ow2.orchestra.console.ws.client.events.ExploreProcessEndpointsEvent.ExploreProcessEndpointsEventHandler;
import org.ow2.orchestra.console.ws.client.events.OpenActivityEndpointEvent;
import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.ProcessEndpoints;
import org.ow2.orchestra.console.ws.client.ui.ws.explorer.ProcessEndpointsExplorer;
import org.ow2.orchestra.console.ws.client.ui.ws.explorer.ProcessEndpointsExplorer.ProcessEndpointsExplorerPresenter;

/**
 * Explores a process on each ExploreProcessEndpointsEvent and fills the view's tree. Selecting or
 * opening an endpoint's item fires an OpenActivityEndpointEvent.
 */
public class ProcessEndpointsExplorerPresenterImpl implements ProcessEndpointsExplorerPresenter {

  /**
   * GWT.create returns the generated async proxy for the service interface, and this presenter
   * keeps its own proxy.
   */
  private final WSConsoleServicesAsync wsConsoleServices = GWT.create(WSConsoleServices.class);

  private final ProcessEndpointsExplorer view;

  private final EventBus eventBus;

  public ProcessEndpointsExplorerPresenterImpl(ProcessEndpointsExplorer view, EventBus eventBus) {
    this.view = view;
    this.eventBus = eventBus;
    // Registering in the constructor ties tree filling to the bus from construction on, with no
    // call needed from the view.
    eventBus.addHandler(ExploreProcessEndpointsEvent.TYPE, new ExploreProcessEndpointsEventHandler() {
      @Override
      public void onExploreProcessEndpoints(ExploreProcessEndpointsEvent event) {
        exploreProcess(event.getProcessId());
      }
    });
  }

  @Override
  public void exploreProcess(String processId) {
    wsConsoleServices.getProcessEndpoints(processId, new AsyncCallback<ProcessEndpoints>() {
      @Override
      public void onFailure(Throwable caught) {
        Window.alert(caught.getMessage());
      }

      @Override
      public void onSuccess(ProcessEndpoints result) {
        // Wraps the single result in a list so the multi-process filler can be reused, and always
        // asks for WSDL leaves.
        exploreProcessEndpoints(Collections.singletonList(result), true);
      }
    });
  }

  /**
   * An item per process, a child per endpoint holding it as user object and, with showWsdl, a leaf
   * with the endpoint's port type and operation.
   */
  @Override
  public void exploreProcessEndpoints(List<ProcessEndpoints> endpoints, boolean showWsdl) {
    for (ProcessEndpoints processEndpoints : endpoints) {
      TreeItem processItem = view.addItem(processEndpoints.getProcessName());
      for (ActivityEndpoint activityEndpoint : processEndpoints.getActivityEndpoints()) {
        TreeItem endpointItem = processItem.addTextItem(activityEndpoint.getName());
        // openActivityEndpoint later checks this user object; an item without it fires nothing
        // when selected or opened.
        endpointItem.setUserObject(activityEndpoint);
        endpointItem.setTitle(activityEndpoint.getDescription());
        // With showWsdl the endpoint gets a leaf built from GwtQName.toString and the operation
        // name, for example "{urn:shop}ShopPT order"; an empty namespace gives just "ShopPT
        // order".
        if (showWsdl) {
          endpointItem.addTextItem(activityEndpoint.getPortType() + " " + activityEndpoint.getOperationName());
        }
      }
    }
  }

  @Override
  public void clear() {
    view.clear();
  }

  @Override
  public void onOpen(OpenEvent<TreeItem> event) {
    openActivityEndpoint(event.getTarget());
  }

  @Override
  public void onSelection(SelectionEvent<TreeItem> event) {
    openActivityEndpoint(event.getSelectedItem());
  }

  /**
   * Process items and WSDL leaves carry no ActivityEndpoint, so only endpoint items pass this
   * check. Selecting and then opening the same endpoint item fires the event twice, which the
   * panel handles by selecting the existing tab.
   */
  private void openActivityEndpoint(TreeItem item) {
    if (item.getUserObject() instanceof ActivityEndpoint) {
      eventBus.fireEvent(new OpenActivityEndpointEvent((ActivityEndpoint) item.getUserObject()));
    }
  }

}
