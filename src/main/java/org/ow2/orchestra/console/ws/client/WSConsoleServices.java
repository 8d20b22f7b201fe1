/*
 * Declares the three GWT-RPC calls the console client makes: list one process's receiving
 * endpoints, build a sample SOAP request for one endpoint, and send a possibly edited request to
 * get the reply text. Any of them can fail with an OrchestraGwtException, whose message the
 * presenters show in an alert.
 */
package org.ow2.orchestra.console.ws.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import org.ow2.orchestra.common.gwt.utils.client.OrchestraGwtException;
import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.ProcessEndpoints;
import org.ow2.orchestra.console.ws.client.model.SoapRequest;

/**
 * The console service, served by WSConsoleServlet. Clients call it through
 * {@link WSConsoleServicesAsync}.
 */
@RemoteServiceRelativePath("services")
public interface WSConsoleServices extends RemoteService {

  ProcessEndpoints getProcessEndpoints(String processId) throws OrchestraGwtException;

  SoapRequest generateRequest(ActivityEndpoint activityEndpoint) throws OrchestraGwtException;

  String sendRequest(SoapRequest request) throws OrchestraGwtException;

}
