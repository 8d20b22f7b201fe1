/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.def;

import java.util.List;

public class PickActivityDefinition extends ActivityDefinition {

  private final List<OnMessageDefinition> onMessageDefinitionList;

  public PickActivityDefinition(String uuid, String name, String documentation, List<OnMessageDefinition> onMessageDefinitionList) {
    super(uuid, name, documentation);
    this.onMessageDefinitionList = onMessageDefinitionList;
  }

  public List<OnMessageDefinition> getOnMessageDefinitionList() {
    return onMessageDefinitionList;
  }

}
