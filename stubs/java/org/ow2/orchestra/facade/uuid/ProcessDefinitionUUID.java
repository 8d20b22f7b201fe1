/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.uuid;

/**
 * Id of a deployed process.
 */
public class ProcessDefinitionUUID {

  private final String value;

  public ProcessDefinitionUUID(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }

}
