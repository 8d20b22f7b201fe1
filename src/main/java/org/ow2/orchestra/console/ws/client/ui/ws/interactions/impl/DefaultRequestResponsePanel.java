/*
 * Keeps two maps keyed by endpoint id: the tab container made the first time an endpoint is
 * opened, and the request area put into it once the generated request arrives. The calls follow a
 * fixed order: addRequestResponseTab creates the tab and asks the presenter for a request,
 * displayRequest fills the tab, and displayResult writes the reply into that filled area.
 * setPresenter must run before the first tab is added.
 */
package org.ow2.orchestra.console.ws.client.ui.ws.interactions.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.SoapRequest;
import org.ow2.orchestra.console.ws.client.ui.ws.interactions.RequestResponsePanel;

/**
 * UiBinder implementation: a tab per activity endpoint, keyed by the endpoint's id, each holding
 * the endpoint's RequestResponseArea once its request is generated.
 */
public class DefaultRequestResponsePanel extends Composite implements RequestResponsePanel {

  interface WidgetUIBinder extends UiBinder<Widget, DefaultRequestResponsePanel> {
  }

  private static WidgetUIBinder uiBinder = GWT.create(WidgetUIBinder.class);

  @UiField
  TabLayoutPanel tabPanel;

  private Presenter presenter;

  private final Map<String, SimpleLayoutPanel> tabs = new HashMap<String, SimpleLayoutPanel>();

  /**
   * Package-private, which lets code in this package, the tests included, reach an endpoint's area
   * by its id.
   */
  final Map<String, RequestResponseArea> areas = new HashMap<String, RequestResponseArea>();

  public DefaultRequestResponsePanel() {
    initWidget(uiBinder.createAndBindUi(this));
  }

  @Override
  public void setPresenter(Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Opening an endpoint that already has a tab selects that tab, and keeps its request.
   */
  @Override
  public void addRequestResponseTab(ActivityEndpoint op) {
    String key = op.getId();
    SimpleLayoutPanel tab = tabs.get(key);
    if (tab == null) {
      tab = new SimpleLayoutPanel();
      tabs.put(key, tab);
      tabPanel.add(tab, op.getName());
      // Only the first opening asks for a sample request, so reopening the endpoint keeps any
      // edits already made in its area.
      presenter.generateRequest(key, op);
    }
    tabPanel.selectTab(tab);
  }

  @Override
  public void displayRequest(String tabKey, SoapRequest soapRequest) {
    RequestResponseArea area = new RequestResponseArea(tabKey, soapRequest, presenter);
    areas.put(tabKey, area);
    // Replaces whatever the tab holds. A key with no tab gives a null lookup here, so
    // addRequestResponseTab must already have run for that key.
    tabs.get(tabKey).setWidget(area);
  }

  @Override
  public void displayResult(String tabKey, SoapRequest soapRequest, String result) {
    // displayRequest must already have run for the key, or the area lookup is null.
    areas.get(tabKey).displayResult(result);
  }

}
