/*
 * Declares the endpoint explorer view, a tree of process endpoints, and its presenter. The
 * presenter receives the tree's open and selection events, and it loads, shows or clears endpoint
 * data.
 */
package org.ow2.orchestra.console.ws.client.ui.ws.explorer;

import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.TreeItem;

import java.util.List;

import org.ow2.orchestra.console.ws.client.model.ProcessEndpoints;

public interface ProcessEndpointsExplorer extends IsWidget {

    public interface ProcessEndpointsExplorerPresenter extends OpenHandler<TreeItem>, SelectionHandler<TreeItem> {

        void exploreProcess(String processId);

        void exploreProcessEndpoints(List<ProcessEndpoints> endpoints, boolean showWsdl);

        void clear();
    }

    void setPresenter(ProcessEndpointsExplorerPresenter presenter);

    ProcessEndpointsExplorerPresenter getPresenter();

    void clear();

    /**
     * Adds a text item to the tree and returns it, so the caller can attach children.
     */
    TreeItem addItem(String label);


}
