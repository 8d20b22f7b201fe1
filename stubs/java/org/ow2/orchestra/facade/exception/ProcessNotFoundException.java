/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.exception;

public class ProcessNotFoundException extends Exception {

  private static final long serialVersionUID = 1L;

  public ProcessNotFoundException(String message) {
    super(message);
  }

}
