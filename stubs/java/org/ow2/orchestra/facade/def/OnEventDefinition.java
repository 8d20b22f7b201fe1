/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.def;

import javax.xml.namespace.QName;

/**
 * A message that a scope's event handler waits for.
 */
public class OnEventDefinition extends OnMessageDefinition {

  public OnEventDefinition(String activityDefinitionUUID, QName portType, String operation) {
    super(activityDefinitionUUID, portType, operation);
  }

}
