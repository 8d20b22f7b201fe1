package org.ow2.orchestra.common.gwt.utils.client;

/**
 * Checked error sent to the GWT client. The message is for the user; details carry the cause.
 */
public class OrchestraGwtException extends Exception {

  private static final long serialVersionUID = 1L;

  private String details;

  /**
   * For GWT-RPC serialization.
   */
  OrchestraGwtException() {
  }

  public OrchestraGwtException(String message) {
    super(message);
  }

  public OrchestraGwtException(String message, String details) {
    super(message);
    this.details = details;
  }
}
