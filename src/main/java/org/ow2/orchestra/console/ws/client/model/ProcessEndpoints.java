/*
 * Groups a deployed process's id and name with its receiving endpoints, which the explorer
 * presenter turns into one tree item with a child item per endpoint. Endpoints keep the order in
 * which they were added, and each one gets this process as its parent.
 */
package org.ow2.orchestra.console.ws.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A deployed process and the endpoints through which it receives messages.
 */
public class ProcessEndpoints implements Serializable {

  private static final long serialVersionUID = 1L;

  private String processId;

  private String processName;

  /**
   * Starts empty rather than null, so a process with no receiving activity still shows as a tree
   * item, with no children.
   */
  private List<ActivityEndpoint> activityEndpoints = new ArrayList<ActivityEndpoint>();

  /**
   * For GWT-RPC serialization.
   */
  ProcessEndpoints() {
  }

  public ProcessEndpoints(String processId, String processName) {
    this.processId = processId;
    this.processName = processName;
  }

  /**
   * The endpoint's parent becomes this process.
   */
  public void addActivityEndpoint(ActivityEndpoint activityEndpoint) {
    activityEndpoint.setParent(this);
    activityEndpoints.add(activityEndpoint);
  }

  public String getProcessId() {
    return processId;
  }

  public String getProcessName() {
    return processName;
  }

  /**
   * The list itself is returned, so an entry added through it gets no parent; addActivityEndpoint
   * is what sets the parent.
   */
  public List<ActivityEndpoint> getActivityEndpoints() {
    return activityEndpoints;
  }

}
