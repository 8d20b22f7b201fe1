/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.def;

import javax.xml.namespace.QName;

public class ReceiveActivityDefinition extends ActivityDefinition {

  private final QName portType;

  private final String operation;

  public ReceiveActivityDefinition(String uuid, String name, String documentation, QName portType, String operation) {
    super(uuid, name, documentation);
    this.portType = portType;
    this.operation = operation;
  }

  public QName getPortType() {
    return portType;
  }

  public String getOperation() {
    return operation;
  }

}
