/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.def;

import javax.xml.namespace.QName;

/**
 * A message that a pick waits for: the operation of a port type, and the activity that it
 * starts.
 */
public class OnMessageDefinition {

  private final String activityDefinitionUUID;

  private final QName portType;

  private final String operation;

  public OnMessageDefinition(String activityDefinitionUUID, QName portType, String operation) {
    this.activityDefinitionUUID = activityDefinitionUUID;
    this.portType = portType;
    this.operation = operation;
  }

  public String getActivityDefinitionUUID() {
    return activityDefinitionUUID;
  }

  public QName getPortType() {
    return portType;
  }

  public String getOperation() {
    return operation;
  }

}
