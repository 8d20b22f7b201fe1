/*
 * Asynchronous GWT RPC interface: each call returns at once and later delivers its result, or a
 * failure, to the given AsyncCallback. A SoapRequest from generateRequest can be passed to
 * sendRequest.
 */
package org.ow2.orchestra.console.ws.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.ProcessEndpoints;
import org.ow2.orchestra.console.ws.client.model.SoapRequest;

public interface WSConsoleServicesAsync {

  void getProcessEndpoints(String processId, AsyncCallback<ProcessEndpoints> callback);
  
  void generateRequest(ActivityEndpoint activityEndpoint, AsyncCallback<SoapRequest> callback);
  
  void sendRequest(SoapRequest request, AsyncCallback<String> callback);
  
}
