/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.def;

import java.util.List;

public class ProcessDefinition {

  private final String name;

  private final List<String> processResourceNames;

  public ProcessDefinition(String name, List<String> processResourceNames) {
    this.name = name;
    this.processResourceNames = processResourceNames;
  }

  public String getName() {
    return name;
  }

  /**
   * @return the '/'-separated paths of the process's deployed files
   */
  public List<String> getProcessResourceNames() {
    return processResourceNames;
  }

}
