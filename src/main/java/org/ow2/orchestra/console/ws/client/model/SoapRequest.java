package org.ow2.orchestra.console.ws.client.model;

import java.io.Serializable;

/**
 * A SOAP request for an activity endpoint, with the SOAP action and the URL it goes to.
 */
public class SoapRequest implements Serializable {

  private static final long serialVersionUID = 1L;

  private ActivityEndpoint activityEndpoint;

  private String soapAction;

  private String endpointUrl;

  private String request;

  /**
   * For GWT-RPC serialization.
   */
  SoapRequest() {
  }

  public SoapRequest(ActivityEndpoint activityEndpoint, String soapAction, String endpointUrl, String request) {
    this.activityEndpoint = activityEndpoint;
    this.soapAction = soapAction;
    this.endpointUrl = endpointUrl;
    this.request = request;
  }

  public ActivityEndpoint getActivityEndpoint() {
    return activityEndpoint;
  }

  public String getSoapAction() {
    return soapAction;
  }

  public String getEndpointUrl() {
    return endpointUrl;
  }

  public String getRequest() {
    return request;
  }

  public void setRequest(String request) {
    this.request = request;
  }

}
