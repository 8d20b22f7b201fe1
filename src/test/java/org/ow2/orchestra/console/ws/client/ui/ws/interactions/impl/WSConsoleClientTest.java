/*
 * Builds the whole client through DefaultClientFactory under GwtMockito, so every GWT.create of a
 * type with an @GwtMock field, UiBinder fields included, returns that field's mock. Each test
 * drives the console as a user would: analyze types a process id and clicks, and open selects the
 * endpoint item and answers the request generation. The tests then check the calls made on the
 * mocked tree, tab panel, text area, label and service. The only data is the process "shop", which
 * has one endpoint "shop/1" with port type {urn:shop}ShopPT and operation order.
 */
package org.ow2.orchestra.console.ws.client.ui.ws.interactions.impl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anyString;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwtmockito.GwtMock;
import com.google.gwtmockito.GwtMockitoTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.ow2.orchestra.common.gwt.utils.client.OrchestraGwtException;
import org.ow2.orchestra.common.gwt.utils.client.model.GwtQName;
import org.ow2.orchestra.console.ws.client.WSConsoleServicesAsync;
import org.ow2.orchestra.console.ws.client.factories.impl.DefaultClientFactory;
import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.ProcessEndpoints;
import org.ow2.orchestra.console.ws.client.model.SoapRequest;
import org.ow2.orchestra.console.ws.client.ui.impl.DefaultWSConsoleWidget;

/**
 * The console's three jobs, through the widgets and presenters as DefaultClientFactory joins them.
 */
@RunWith(GwtMockitoTestRunner.class)
public class WSConsoleClientTest {

  @GwtMock
  WSConsoleServicesAsync service;
  @GwtMock
  TextBox textBox;
  @GwtMock
  Tree tree;
  @GwtMock
  TabLayoutPanel tabPanel;
  @GwtMock
  TextArea textArea;
  @GwtMock
  Label details;

  private DefaultClientFactory factory;

  private TreeItem endpointItem;

  /**
   * JUnit creates a new instance for each test method, so setUp adds the endpoint to a fresh
   * process each time.
   */
  private final ProcessEndpoints process = new ProcessEndpoints("shop", "ShopProcess");

  private final ActivityEndpoint endpoint = new ActivityEndpoint("shop/1", "ReceiveOrder", "Takes an order",
      GwtQName.valueOf("{urn:shop}ShopPT"), "order");

  @Before
  public void setUp() {
    factory = new DefaultClientFactory();
    process.addActivityEndpoint(endpoint);
    TreeItem processItem = mock(TreeItem.class);
    endpointItem = mock(TreeItem.class);
    // Stubs only the tree path this data takes, the process item and its one endpoint item, so
    // verifications on endpointItem see what the presenter did to it.
    when(tree.addTextItem("ShopProcess")).thenReturn(processItem);
    when(processItem.addTextItem("ReceiveOrder")).thenReturn(endpointItem);
  }


  /**
   * Returns the captured callback so each test decides whether the call succeeds or fails.
   */
  private AsyncCallback<ProcessEndpoints> analyze(String processId) {
    when(textBox.getText()).thenReturn(processId);
    ((DefaultWSConsoleWidget) factory.getWSConsoleWidget()).handleClick(null);
    ArgumentCaptor<AsyncCallback> answer = ArgumentCaptor.forClass(AsyncCallback.class);
    verify(service).getProcessEndpoints(eq(processId), answer.capture());
    return answer.getValue();
  }

  private RequestResponseArea open() {
    SelectionEvent<TreeItem> selection = mock(SelectionEvent.class);
    when(selection.getSelectedItem()).thenReturn(endpointItem);
    // A mocked TreeItem does not keep what setUserObject stored, so the user object is stubbed
    // here; openActivityEndpoint needs it to fire the event.
    when(endpointItem.getUserObject()).thenReturn(endpoint);
    factory.getProcessEndpointsExplorerClientFactory().getProcessEndpointsExplorer().getPresenter().onSelection(selection);
    ArgumentCaptor<AsyncCallback> answer = ArgumentCaptor.forClass(AsyncCallback.class);
    verify(service).generateRequest(eq(endpoint), answer.capture());
    // Answering the callback runs displayRequest, which creates the area stored under "shop/1"
    // that the next line fetches.
    answer.getValue().onSuccess(new SoapRequest(endpoint, "urn:shop:order", "http://localhost/shop", "<request/>"));
    return ((DefaultRequestResponsePanel) factory.getRequestResponseClientFactory().getRequestResponsePanel()).areas.get("shop/1");
  }

  @Test
  public void analyzeListsTheProcessEndpointsInTheTree() {
    analyze("shop").onSuccess(process);
    verify(tree).clear();
    verify(endpointItem).setUserObject(endpoint);
    // This is GwtQName.toString of the port type followed by the operation name, which is how the
    // explorer builds the WSDL leaf.
    verify(endpointItem).addTextItem("{urn:shop}ShopPT order");
  }

  @Test
  public void selectingAnEndpointShowsItsRequestInItsTab() {
    assertNotNull(open());
    verify(tabPanel).add(any(Widget.class), eq("ReceiveOrder"));
    verify(textArea).setText("<request/>");
    verify(details).setText("Interface: ShopPT, Operation: order");
  }

  @Test
  public void sendHandsTheEditedRequestOnAndShowsTheReply() {
    RequestResponseArea area = open();
    when(textArea.getText()).thenReturn("<edited/>");
    area.handleClick(null);
    ArgumentCaptor<SoapRequest> request = ArgumentCaptor.forClass(SoapRequest.class);
    ArgumentCaptor<AsyncCallback> answer = ArgumentCaptor.forClass(AsyncCallback.class);
    verify(service).sendRequest(request.capture(), answer.capture());
    // assertSame shows that the sent request carries the very string the text area returned, so
    // the edit replaced the generated "<request/>".
    assertSame("<edited/>", request.getValue().getRequest());
    answer.getValue().onSuccess("<reply/>");
    verify(textArea).setText("<reply/>");
  }

  @Test
  public void anEmptyRequestIsNotSent() {
    RequestResponseArea area = open();
    when(textArea.getText()).thenReturn("");
    area.handleClick(null);
    // An empty text area stops the send before the service is reached.
    verify(service, never()).sendRequest(any(SoapRequest.class), any(AsyncCallback.class));
  }

  @Test
  public void aFailedCallShowsItsMessage() {
    OrchestraGwtException failure = mock(OrchestraGwtException.class);
    analyze("nothere").onFailure(failure);
    // Reading the message shows the presenter's onFailure took it in order to show it.
    verify(failure).getMessage();
    // A failed call adds no item to the tree.
    verify(tree, never()).addTextItem(anyString());
  }
}
