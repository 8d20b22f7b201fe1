/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.def;

import java.util.List;

public class ScopeActivityDefinition extends ActivityDefinition {

  private final List<OnEventDefinition> onEventEventHandlers;

  public ScopeActivityDefinition(String uuid, String name, String documentation, List<OnEventDefinition> onEventEventHandlers) {
    super(uuid, name, documentation);
    this.onEventEventHandlers = onEventEventHandlers;
  }

  public List<OnEventDefinition> getOnEventEventHandlers() {
    return onEventEventHandlers;
  }

}
