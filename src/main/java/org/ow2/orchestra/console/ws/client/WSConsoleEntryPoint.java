package org.ow2.orchestra.console.ws.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootLayoutPanel;

import org.ow2.orchestra.console.ws.client.factories.impl.DefaultClientFactory;

/**
 * Starts the console: the main widget fills the page.
 */
public class WSConsoleEntryPoint implements EntryPoint {

  @Override
  public void onModuleLoad() {
    RootLayoutPanel.get().add(new DefaultClientFactory().getWSConsoleWidget());
  }

}
