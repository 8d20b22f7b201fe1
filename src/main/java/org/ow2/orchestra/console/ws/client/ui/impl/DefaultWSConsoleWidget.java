/*
 * UiBinder-built composite that places a process endpoints explorer and a request/response panel
 * in two layout containers, alongside a text box and a button. A click clears the explorer and
 * passes the text box contents to the presenter. setPresenter must be called before the first
 * click, because the click handler uses the presenter without a null check.
 */
package org.ow2.orchestra.console.ws.client.ui.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import org.ow2.orchestra.console.ws.client.ui.WSConsoleWidget;
import org.ow2.orchestra.console.ws.client.ui.ws.explorer.ProcessEndpointsExplorer;
import org.ow2.orchestra.console.ws.client.ui.ws.interactions.RequestResponsePanel;

public class DefaultWSConsoleWidget extends Composite implements WSConsoleWidget {

  private Presenter presenter;

  private static WidgetUIBinder uiBinder = GWT.create(WidgetUIBinder.class);

  @UiField
  Button analyzeButton;
  @UiField
  DockLayoutPanel dockLayoutPanel;
  @UiField
  TextBox textBox;
  @UiField
  SimpleLayoutPanel wsdlExplorerContainer;
  @UiField
  SimpleLayoutPanel requestResponsePanelContainer;

  private ProcessEndpointsExplorer processEndpointsExplorer;

  interface WidgetUIBinder extends UiBinder<Widget, DefaultWSConsoleWidget> {
  }

  /**
   * Constructor
   * 
   * @param processEndpointsExplorer
   * @param requestResponsePanel
   */
  public DefaultWSConsoleWidget(ProcessEndpointsExplorer processEndpointsExplorer,
      RequestResponsePanel requestResponsePanel) {
    super();

    // Must run before the containers are used, because the @UiField fields stay null until
    // createAndBindUi fills them.
    initWidget(uiBinder.createAndBindUi(this));

    this.processEndpointsExplorer = processEndpointsExplorer;

    wsdlExplorerContainer.add(processEndpointsExplorer);
    requestResponsePanelContainer.add(requestResponsePanel);

  }

  @UiHandler("analyzeButton")
  public void handleClick(ClickEvent event) {
    // Old endpoints are cleared before the new lookup starts. The explorer must already have a
    // presenter, or this call fails.
    processEndpointsExplorer.getPresenter().clear();
    // The text is passed exactly as typed, even when it is empty.
    this.presenter.exploreProcessEndpoints(this.textBox.getText());
  }

  @Override
  public void setPresenter(Presenter presenter) {
    this.presenter = presenter;
  }

}
