/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.def;

/**
 * An activity of a process. Its UUID is a string unique in the engine.
 */
public class ActivityDefinition {

  private final String uuid;

  private final String name;

  private final String documentation;

  public ActivityDefinition(String uuid, String name, String documentation) {
    this.uuid = uuid;
    this.name = name;
    this.documentation = documentation;
  }

  public String getUUID() {
    return uuid;
  }

  public String getName() {
    return name;
  }

  public String getDocumentation() {
    return documentation;
  }

}
