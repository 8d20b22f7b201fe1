/*
 * Implements the endpoint explorer as a GWT composite around one tree built from a UiBinder
 * template. The presenter set on it gets every open and selection event of that tree. Items are
 * added as plain text.
 */
package org.ow2.orchestra.console.ws.client.ui.ws.explorer.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;

import org.ow2.orchestra.console.ws.client.ui.ws.explorer.ProcessEndpointsExplorer;

public class DefaultProcessEndpointsExplorer extends Composite implements ProcessEndpointsExplorer {


    private ProcessEndpointsExplorerPresenter presenter;

    interface WidgetUIBinder extends UiBinder<Widget, DefaultProcessEndpointsExplorer> {

    }

    private static WidgetUIBinder uiBinder = GWT.create(WidgetUIBinder.class);

    /**
     * Filled by createAndBindUi from the template, so it is null until the constructor has run.
     */
    @UiField
    Tree tree;

    /**
     * initWidget must run before any other method, because it builds the template and fills the
     * tree field they use.
     */
    public DefaultProcessEndpointsExplorer() {
        initWidget(uiBinder.createAndBindUi(this));
    }

    /**
     * Each call adds another pair of handlers and keeps the earlier ones, so a second presenter
     * would get events alongside the first.
     */
    public void setPresenter(ProcessEndpointsExplorerPresenter presenter) {
         this.presenter = presenter;
         tree.addOpenHandler(presenter);
         tree.addSelectionHandler(presenter);
    }
    
    public ProcessEndpointsExplorerPresenter getPresenter() {
    	return this.presenter;
    }

    public void clear() {
        tree.clear();
    }

    public TreeItem addItem(String item)
	{
		return tree.addTextItem(item);
	}

}
