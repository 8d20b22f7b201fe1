/*
 * Defines a view of request/response tabs keyed by strings, and its presenter. Opening an
 * operation adds a tab, the presenter builds and sends SOAP requests for a tab key, and the view
 * shows them.
 */
package org.ow2.orchestra.console.ws.client.ui.ws.interactions;

import com.google.gwt.user.client.ui.IsWidget;

import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.SoapRequest;

public interface RequestResponsePanel extends IsWidget {

    interface Presenter {

        void handleOpenOperation(ActivityEndpoint op);

        void generateRequest(String tabKey, ActivityEndpoint op);

        void sendRequest(String tabKey, SoapRequest soapRequest);
    }

    void setPresenter(Presenter presenter);
    
    void addRequestResponseTab(ActivityEndpoint op);

    void displayRequest(String tabKey, SoapRequest soapRequest);

    void displayResult(String tabKey, SoapRequest soapRequest, String result);

}
