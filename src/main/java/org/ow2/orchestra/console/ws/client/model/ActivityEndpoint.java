/*
 * Holds one receiving activity of a process as it travels between server and client over GWT-RPC.
 * The id keys the endpoint's request tab in the panel, and the name labels both its tree item and
 * its tab. The port type and operation name make up the endpoint's WSDL leaf in the tree, and
 * ProcessEndpoints.addActivityEndpoint sets the parent.
 */
package org.ow2.orchestra.console.ws.client.model;

import java.io.Serializable;

import org.ow2.orchestra.common.gwt.utils.client.model.GwtQName;

/**
 * An activity of a process that receives a message: the operation of a port type.
 */
public class ActivityEndpoint implements Serializable {

  private static final long serialVersionUID = 1L;

  private String id;

  private String name;

  private String description;

  private GwtQName portType;

  private String operationName;

  private ProcessEndpoints parent;

  /**
   * For GWT-RPC serialization.
   */
  ActivityEndpoint() {
  }

  public ActivityEndpoint(String id, String name, String description, GwtQName portType, String operationName) {
    this.id = id;
    this.name = name;
    this.description = description;
    this.portType = portType;
    this.operationName = operationName;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public GwtQName getPortType() {
    return portType;
  }

  public String getOperationName() {
    return operationName;
  }

  public ProcessEndpoints getParent() {
    return parent;
  }

  /**
   * Package-private, so the back link is set from within this package;
   * ProcessEndpoints.addActivityEndpoint sets it as it adds the endpoint to its list.
   */
  void setParent(ProcessEndpoints parent) {
    this.parent = parent;
  }

}
