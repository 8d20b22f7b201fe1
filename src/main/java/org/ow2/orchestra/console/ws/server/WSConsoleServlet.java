/*
 * Serves the web service console for deployed processes. getProcessEndpoints lists the activities
 * that receive messages as endpoints. generateRequest loads the process's single BPEL file,
 * resolves its WSDL imports from in-memory resources, and collects their schemas. It then hands
 * everything to generateSoapRequest, which writes a sample SOAP envelope with an XmlBeans cursor
 * and looks up the endpoint URL. sendRequest posts the client's edited request to the URL it gets
 * from running generateRequest again, then returns the reply as formatted text.
 */
package org.ow2.orchestra.console.ws.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.Types;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.ow2.orchestra.common.gwt.utils.client.OrchestraGwtException;
import org.ow2.orchestra.common.gwt.utils.client.model.GwtQName;
import org.ow2.orchestra.common.gwt.utils.server.OrchestraGwtServlet;
import org.ow2.orchestra.console.ws.client.WSConsoleServices;
import org.ow2.orchestra.console.ws.client.model.ActivityEndpoint;
import org.ow2.orchestra.console.ws.client.model.ProcessEndpoints;
import org.ow2.orchestra.console.ws.client.model.SoapRequest;
import org.ow2.orchestra.facade.QueryDefinitionAPI;
import org.ow2.orchestra.facade.def.ActivityDefinition;
import org.ow2.orchestra.facade.def.OnEventDefinition;
import org.ow2.orchestra.facade.def.OnMessageDefinition;
import org.ow2.orchestra.facade.def.PickActivityDefinition;
import org.ow2.orchestra.facade.def.ProcessDefinition;
import org.ow2.orchestra.facade.def.ReceiveActivityDefinition;
import org.ow2.orchestra.facade.def.ScopeActivityDefinition;
import org.ow2.orchestra.facade.exception.ProcessNotFoundException;
import org.ow2.orchestra.facade.uuid.ProcessDefinitionUUID;
import org.ow2.orchestra.util.OrchestraUrlUtil;
import org.ow2.orchestra.util.SOAPUtil;
import org.ow2.orchestra.util.XmlUtil;
import org.ow2.orchestra.util.wsdl.WSDLInMemoryLocator;
import org.ow2.orchestra.util.wsdl.WsdlInlineUtil;
import org.ow2.orchestra.util.wsdl.WsdlUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WSConsoleServlet extends OrchestraGwtServlet implements WSConsoleServices {

    private static final long serialVersionUID = -1387870563519784245L;

    @Override
    public ProcessEndpoints getProcessEndpoints(String processId) throws OrchestraGwtException {
        // The query API is fetched on each call through the base servlet.
        final QueryDefinitionAPI queryDefinitionAPI = this.getAPI(QueryDefinitionAPI.class);
        ProcessDefinitionUUID processDefinitionUUID = new ProcessDefinitionUUID(processId);

        ProcessDefinition processDefinition;
        Set<ActivityDefinition> activityDefinitions;
        // Both lookups share one try, so a missing process becomes one OrchestraGwtException that
        // names the process id.
        try {
            processDefinition = queryDefinitionAPI.getProcessDefinition(processDefinitionUUID);
            activityDefinitions = queryDefinitionAPI.findActivityDefinitions(processDefinitionUUID);
        } catch (ProcessNotFoundException e) {
            throw new OrchestraGwtException("Process '" + processId + "' not found.", e.getMessage());
        }

        ProcessEndpoints processEndpoints = new ProcessEndpoints(processId, processDefinition.getName());
        // Only receive, pick and scope activities yield endpoints, and all other kinds are
        // skipped. A pick gives one endpoint per onMessage branch and a scope one per onEvent
        // handler; a branch on operation order is named OnMessage(order).
        for (ActivityDefinition activityDefinition : activityDefinitions) {
            // Pick branches and scope handlers reuse the documentation of their enclosing activity
            // as their description.
            String activityDescription = activityDefinition.getDocumentation();

            if (activityDefinition instanceof ReceiveActivityDefinition) {
                ReceiveActivityDefinition receiveActivityDefinition = (ReceiveActivityDefinition) activityDefinition;
                
                // The port type QName goes over as its string form, {namespace}local, and is
                // parsed back into the GwtQName the client model holds.
                ActivityEndpoint activityEndpoint = new ActivityEndpoint(
                        receiveActivityDefinition.getUUID().toString(), // Retrieve the id of the activity
                        receiveActivityDefinition.getName(), // Name of the activity
                        activityDescription, // Description of the actvity
                        GwtQName.valueOf(receiveActivityDefinition.getPortType().toString()), //Name of the porttype
                        receiveActivityDefinition.getOperation()); //Name of the operation
                processEndpoints.addActivityEndpoint(activityEndpoint);
            } else if (activityDefinition instanceof PickActivityDefinition) {
                PickActivityDefinition pickActivityDefinition = (PickActivityDefinition) activityDefinition;


                for (OnMessageDefinition onMessageDefinition : pickActivityDefinition.getOnMessageDefinitionList()) {
                    ActivityEndpoint activityEndpoint = new ActivityEndpoint(
                            onMessageDefinition.getActivityDefinitionUUID().toString(),
                            "OnMessage("+onMessageDefinition.getOperation()+")",
                            activityDescription,
                            GwtQName.valueOf(onMessageDefinition.getPortType().toString()),
                            onMessageDefinition.getOperation());
                    processEndpoints.addActivityEndpoint(activityEndpoint);
                }
            } else if (activityDefinition instanceof ScopeActivityDefinition) {
                ScopeActivityDefinition scopeActivityDefinition = (ScopeActivityDefinition) activityDefinition;
                
                for (OnEventDefinition onEventDefinition : scopeActivityDefinition.getOnEventEventHandlers()) {
                    ActivityEndpoint activityEndpoint = new ActivityEndpoint(
                            onEventDefinition.getActivityDefinitionUUID().toString(),
                            "OnEvent("+onEventDefinition.getOperation()+")", //activityName
                            activityDescription,
                            GwtQName.valueOf(onEventDefinition.getPortType().toString()),
                            onEventDefinition.getOperation());
                    processEndpoints.addActivityEndpoint(activityEndpoint);
                }
            }
        }
        return processEndpoints;
    }

    @Override
    public SoapRequest generateRequest(ActivityEndpoint activityEndpoint) throws OrchestraGwtException {
        // The process id is read from the endpoint's parent, so the endpoint must still carry its
        // ProcessEndpoints parent.
        final String processId = activityEndpoint.getParent().getProcessId();
        final QueryDefinitionAPI queryDefinitionAPI = this.getAPI(QueryDefinitionAPI.class);
        ProcessDefinitionUUID processDefinitionUUID = new ProcessDefinitionUUID(processId);

        ProcessDefinition processDefinition;
        try {
            processDefinition = queryDefinitionAPI.getProcessDefinition(processDefinitionUUID);
        } catch (ProcessNotFoundException e) {
            throw new OrchestraGwtException("Process '" + processId + "' not found.", e.getMessage());
        }
        Collection<String> resourcesName = processDefinition.getProcessResourceNames();

        // A non-null bpelContent also marks that the BPEL file was found. bpelPath stays empty
        // when that file sits at the repository root.
        byte[] bpelContent = null;
        String bpelPath = "";

        Map<String, byte[]> wsdlFiles = new HashMap<String, byte[]>();
        // Resources are sorted by suffix: at most one .bpel file is allowed, .wsdl and .xsd files
        // are kept by name for in-memory resolution, and other files are ignored.
        for (String resource : resourcesName) {
            // Retrieve the BPEL file
            if (resource.endsWith(".bpel")) {
                if (bpelContent != null) {
                    throw new OrchestraGwtException("Repository for process '" + processId + "' contains multiples BPEL files. This is not allowed.");
                }
                try {
                    if (resource.contains("/")) {
                        // Keeps the directory with its trailing slash, so bpel/order/proc.bpel
                        // gives bpel/order/. This prefix goes to the WSDL locator with each import
                        // location.
                        bpelPath = resource.substring(0, resource.lastIndexOf("/") + 1);
                    }
                    bpelContent = queryDefinitionAPI.getProcessResource(processDefinitionUUID, resource);
                } catch (ProcessNotFoundException e) {
                    throw new OrchestraGwtException("Process '" + processId + "' not found.", e.getMessage());
                }

            } else if (resource.endsWith(".wsdl") || resource.endsWith(".xsd")) {
                try {
                    wsdlFiles.put(resource, queryDefinitionAPI.getProcessResource(processDefinitionUUID, resource));
                } catch (ProcessNotFoundException e) {
                    throw new OrchestraGwtException("Process '" + processId + "' not found.", e.getMessage());
                }
            }
        }
        // Reached when no resource ends in .bpel, which includes a process with no resources at
        // all.
        if (bpelContent == null) { // If there is no bpel file among the process resources
            throw new OrchestraGwtException("BPEL definition not found for process '" + processId + "'");
        }

        // Both collections gather results across every WSDL import of the BPEL file.
        List<Schema> schemas = new ArrayList<Schema>();
        Set<Definition> definitions = new HashSet<Definition>();
        Document bpelDocument = XmlUtil.getDocumentFromInputStream(new ByteArrayInputStream(bpelContent));
        // Only import elements in the WS-BPEL 2.0 executable namespace are read. location and
        // importType stay null when their attributes are absent.
        NodeList imports = bpelDocument.getElementsByTagNameNS("http://docs.oasis-open.org/wsbpel/2.0/process/executable", "import");
        for (int i = 0; i < imports.getLength(); i++) {
            Element importElement = (Element) imports.item(i);
            String location = null;

            if (importElement.hasAttribute("location")) {
                location = importElement.getAttribute("location");
            }
            String importType = null;
            if (importElement.hasAttribute("importType")) {
                importType = importElement.getAttribute("importType");
            }

            // Imports whose type is not the WSDL 1.1 namespace, or that have no importType, are
            // skipped here.
            if ("http://schemas.xmlsoap.org/wsdl/".equals(importType)) {
                Definition definition = WsdlUtil.readWsdl(new WSDLInMemoryLocator(location, bpelPath, wsdlFiles));
                WsdlInlineUtil.inlineWsdlFile(definition);
                definitions.add(definition);

                Map<String, String> definitionNamespaces = definition.getNamespaces();
                // overwrite the declared namespaces in the definition to the schema documents
                Types types = definition.getTypes();
                if (types != null) {
                    // get all the extensibility elements of the type element
                    for (ExtensibilityElement elt : new ArrayList<ExtensibilityElement>(types.getExtensibilityElements())) {
                        if (elt instanceof Schema) {
                            // Only prefixes that the schema element lacks are added, so its own
                            // declarations win. With definition prefixes tns and the default, a
                            // schema that already declares tns gets only xmlns added.
                            for (Map.Entry<String, String> entry : definitionNamespaces.entrySet()) {
                                // if default then attribute is xmlns
                                // else simply prefix attribute string with "xmlns:
                                if (!((Schema) elt).getElement().hasAttribute("".equals(entry.getKey()) ? "xmlns" : "xmlns:" + entry.getKey())) {
                                    ((Schema) elt).getElement().setAttribute("".equals(entry.getKey()) ? "xmlns" : "xmlns:" + entry.getKey(), entry.getValue());
                                }
                            }
                            // These schemas are what generateSoapRequest uses to write each
                            // message part.
                            schemas.add((Schema) elt);
                        }
                    }
                }
            }
        }
        return generateSoapRequest(activityEndpoint, schemas, definitions);
    }

    /**
     * Tries each definition until one has the endpoint's port type, the operation and a binding
     * operation for it, and builds the request from that one. definitions is a HashSet, so if
     * several qualify, which one is used follows the set's iteration order.
     */
    private SoapRequest generateSoapRequest(ActivityEndpoint activityEndpoint, List<Schema> schemas, Set<Definition> definitions) throws OrchestraGwtException {
        final String processId = activityEndpoint.getParent().getProcessId();
		for (Definition definition : definitions) {
                // The endpoint's GwtQName string is parsed back into a javax QName for the lookup.
                PortType portType = definition.getPortType(QName.valueOf(activityEndpoint.getPortType().toString()));
                if (portType != null) {
                    // Matched by operation name alone; input and output names are passed as null.
                    Operation operation = portType.getOperation(activityEndpoint.getOperationName(), null, null);
                    if (operation != null) {
                        BindingOperation bindingOperation = WsdlUtil.getBindingOperation(definition,
                                operation.getName());
                        // An operation with no binding skips to the next definition instead of
                        // failing.
                        if (bindingOperation == null) {
                            continue;
                        }
                        String soapAction = WsdlUtil.getSoapAction(bindingOperation);
                        XmlCursor xmlCursor = null;
                        try {
                            boolean isRpc = WsdlUtil.isRpc(definition, bindingOperation);
                            // Asks that the SOAP 1.1 envelope namespace be written with the prefix
                            // env when the document is saved.
                            Map<String, String> suggestedPrefix = new HashMap<String, String>();
                            suggestedPrefix.put("http://schemas.xmlsoap.org/soap/envelope/", "env");
                            XmlOptions options = new XmlOptions().setSaveSuggestedPrefixes(suggestedPrefix);
                            XmlObject soapMessage = XmlObject.Factory.newInstance(options);
                            xmlCursor = soapMessage.newCursor();
                            // Each beginElement leaves the cursor inside the new element, so
                            // Header becomes Envelope's child and header parts are written inside
                            // Header.
                            xmlCursor.toNextToken();
                            xmlCursor.beginElement("Envelope", "http://schemas.xmlsoap.org/soap/envelope/");
                            xmlCursor.toFirstChild();
                            xmlCursor.beginElement("Header", "http://schemas.xmlsoap.org/soap/envelope/");
                            xmlCursor.toFirstChild();

                            // Header parts come from the soap:header extensions on the binding
                            // input. A header whose message is not in this definition is skipped.
                            List<ExtensibilityElement> extensibilityElements = (List<ExtensibilityElement>) bindingOperation.getBindingInput()
                                    .getExtensibilityElements();
                            List<SOAPHeader> soapHeaders = WsdlUtil.getExtensibilityElements(extensibilityElements,
                                    SOAPHeader.class);
                            for (SOAPHeader soapHeader : soapHeaders) {
                                Message headerMessage = definition.getMessage(soapHeader.getMessage());
                                if (headerMessage != null) {
                                    List<Part> parts = headerMessage.getOrderedParts(null);
                                    for (Part part : parts) {
                                        XBeansUtils.createPartElement(part, schemas, xmlCursor, options);
                                    }
                                }
                            }
                            // These three moves put the cursor just after the Header element, so
                            // Body is created as its next sibling inside Envelope.
                            xmlCursor.toParent();
                            xmlCursor.toEndToken();
                            xmlCursor.toNextToken();
                            xmlCursor.beginElement("Body", "http://schemas.xmlsoap.org/soap/envelope/");
                            xmlCursor.toFirstChild();

                            // In RPC style the parts are wrapped in an element named after the
                            // input message QName. In document style they go straight into Body.
                            Input input = operation.getInput();
                            Message message = input.getMessage();
                            if (isRpc) {
                                xmlCursor.beginElement(message.getQName());
                                xmlCursor.toFirstChild();
                            }

                            List<Part> parts = message.getOrderedParts(null);
                            for (Part part : parts) {
                                // push saves the position in the container and pop restores it
                                // after each part, so every part starts from the same container.
                                // When there is no child yet, toLastChild returns false and leaves
                                // the cursor where it is.
                                xmlCursor.push();
                                xmlCursor.toLastChild();
                                XBeansUtils.createPartElement(part, schemas, xmlCursor, options);
                                xmlCursor.pop();
                            }


                            // The URL is searched in all collected definitions, not only the one
                            // that matched, and the envelope is returned as formatted text.
                            return new SoapRequest(activityEndpoint,
                                    soapAction,
                                    retrieveEndpointUrl(definitions, portType),
                                    XBeansUtils.prettyToString(soapMessage));
                        } catch (Exception e) {
                            // Any failure while building, including a missing endpoint URL, is
                            // rewrapped as one OrchestraGwtException carrying the cause's message.
                            throw new OrchestraGwtException("Process '" + processId + "' unable to build SOAP request.", e.getMessage());
                        } finally {
                            if (xmlCursor != null) {
                                // Runs on both success and failure, so the cursor's resources are
                                // always released.
                                xmlCursor.dispose();
                            }
                        }
                    }
                }
            }
        // Reached when no definition has the port type, the operation and a binding operation
        // together.
        throw new OrchestraGwtException("Process '" + processId + "' unable to build SOAP request.");
    }

    /**
     * Scans every service exposing the port type. The last port bound to it with a parseable
     * SOAP 1.1 address wins. A port without one, or whose URI fails to parse, is skipped, and the
     * method throws if none yields a URL.
     */
    private String retrieveEndpointUrl(Set<Definition> definitions, PortType portType) throws OrchestraGwtException {
        // An empty string means no URL found yet. A location that turns into an empty URI
        // therefore also ends in the exception below.
        String endpointUrlString = "";
        // Services are collected from every definition, so a service declared in another imported
        // WSDL still counts.
        List<Service> services = WsdlUtil.getServicesOfPortType(portType.getQName(), definitions);
        for (Service service : services) {
            Map<QName, Port> portsMap = service.getPorts();
            for (Map.Entry<QName, Port> entry : portsMap.entrySet()) {
                // A service may hold ports for several port types. Only ports whose binding's port
                // type equals this one are considered.
                if (entry.getValue().getBinding().getPortType().equals(portType)) {
                    SOAPAddress soapAddress = WsdlUtil.getExtensibilityElement(entry.getValue().getExtensibilityElements(), SOAPAddress.class);
                    if (soapAddress == null) {
                        continue;
                    }
                    URI endpointUrl;
                    try {
                        // replace orchestra-service-url with ones in the properties
                        String replaceOrchestraUrlCtx = OrchestraUrlUtil.replacePropertiesInOrchestraURL(
                                soapAddress.getLocationURI(), this.getSessionAPIs().getOrchestraProperties());
                        endpointUrl = new URI(replaceOrchestraUrlCtx); //URI mapped from str
                    } catch (URISyntaxException e1) {
                        continue;
                    }
                    endpointUrlString = endpointUrl.toString();
                }
            }
        }
        if ("".equals(endpointUrlString)) {
            throw new OrchestraGwtException("Unable to get WS endpoint url from WSDLs.");
        }
        return endpointUrlString;
    }

    @Override
    public String sendRequest(SoapRequest soapRequest) throws OrchestraGwtException {
        ActivityEndpoint activityEndpoint = soapRequest.getActivityEndpoint();
        final String processId = activityEndpoint.getParent().getProcessId();
        // Uses the action and request text that the client sent back, including any edits.
        SOAPMessage soapMessage = SOAPUtil.buildSOAPMessage(soapRequest.getSoapAction(), soapRequest.getRequest());
        // the endpoint is resolved from the deployed process definition
        final String endpointUrl = generateRequest(activityEndpoint).getEndpointUrl();
        // The call only happens after generateRequest succeeds, so a resource or WSDL failure
        // stops the send before anything goes out.
        SOAPMessage soapResponse = SOAPUtil.call(soapMessage, endpointUrl);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            // Serializes the reply into memory so it can be decoded and formatted.
            soapResponse.writeTo(outputStream);
        } catch (Exception e) {
            throw new OrchestraGwtException("Process '" + processId + "' retrieve SOAP request.", e.getMessage());
        }
        try {
            // writeTo encodes in the response's charset, UTF-8 unless the message names another.
            String charset = (String) soapResponse.getProperty(SOAPMessage.CHARACTER_SET_ENCODING);
            // A reply with no charset property is decoded as UTF-8 and then reformatted. An
            // unsupported charset name ends in the catch below.
            return XBeansUtils.prettyToString(outputStream.toString(charset != null ? charset : "UTF-8"));
        } catch (Exception e) {
            throw new OrchestraGwtException("Process '" + processId + "': unable to retrieve SOAP response.", e.getMessage());
        }
    }
}
