package org.ow2.orchestra.console.ws.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * Main console view. User actions are handed to its Presenter, which must be set before the view
 * reacts to input.
 */
public interface WSConsoleWidget extends IsWidget {

  /**
   * Interface the WSConsoleWidget will use.
   */
  public interface Presenter {

    /**
     * Explore the endpoints of the process with the specified id
     * 
     * @param processId
     */
    void exploreProcessEndpoints(String processId);
    
  }

  /**
   * Set the presenter which will be used.
   */
  public abstract void setPresenter(Presenter presenter);

}
