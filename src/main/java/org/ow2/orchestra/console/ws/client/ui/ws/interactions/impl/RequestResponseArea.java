/*
 * Shows one editable SOAP request with its response in a split panel built from a UiBinder
 * template. Clicking send writes the edited text back into the SoapRequest and passes it to the
 * presenter with this area's key. When a result arrives, displayResult fills the response area and
 * shrinks the request pane so the reply gets more room.
 */
package org.ow2.orchestra.console.ws.client.ui.ws.interactions.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SplitLayoutPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import org.ow2.orchestra.console.ws.client.model.SoapRequest;
import org.ow2.orchestra.console.ws.client.ui.ws.interactions.RequestResponsePanel;

public class RequestResponseArea extends Composite {

    interface RequestResponseAreaUiBinder extends UiBinder<Widget, RequestResponseArea> {
    }

    private static RequestResponseAreaUiBinder ourUiBinder = GWT.create(RequestResponseAreaUiBinder.class);

    @UiField
    Button sendButton;

    @UiField
    TextArea requestArea;

    @UiField
    TextArea responseArea;

    @UiField
    SplitLayoutPanel splitPanel;

    @UiField
    Label details;

    private final RequestResponsePanel.Presenter presenter;

    /**
     * Not final, so setKey can change it after construction; each send uses the current value.
     */
    private String key;

    private final SoapRequest soapRequest;

    /**
     * Size given to the request pane in the split panel once a response is shown.
     */
    public static final double REDUCED_TEXT_AREA_SIZE = 70.0;

    public RequestResponseArea(String key, SoapRequest soapRequest, RequestResponsePanel.Presenter presenter) {
        // Must come first, since the UiField widgets used below exist only after binding.
        initWidget(ourUiBinder.createAndBindUi(this));
        requestArea.setText(soapRequest.getRequest());
        this.presenter = presenter;
        this.soapRequest = soapRequest;
        this.key = key;

        // Needs the request's activity endpoint and its port type to be set; shows the port type
        // local part and the operation name.
        details.setText("Interface: " + soapRequest.getActivityEndpoint().getPortType().getLocalPart() + ", " + "Operation: "
                + soapRequest.getActivityEndpoint().getOperationName());
    }

    public void displayResult(String result) {

        responseArea.setText(result);
        // forceLayout applies the new size at once instead of waiting for the panel's deferred
        // layout.
        splitPanel.setWidgetSize(requestArea, REDUCED_TEXT_AREA_SIZE);
        splitPanel.forceLayout();
    }

    @UiHandler("sendButton")
    public void handleClick(ClickEvent event) {
        // Null or empty text sends nothing, and the presenter is not called.
        if(requestArea.getText() == null || requestArea.getText().isEmpty()) {
            return;
        }

        // Writes the edits into the same SoapRequest object passed to the constructor, so anyone
        // else holding it sees them too.
        soapRequest.setRequest(requestArea.getText());
        presenter.sendRequest(key, soapRequest);


    }

    public void setKey(String key) {
        this.key = key;
    }
}
