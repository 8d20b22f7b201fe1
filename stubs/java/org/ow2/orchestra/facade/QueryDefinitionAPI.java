/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade;

import java.util.Set;

import org.ow2.orchestra.facade.def.ActivityDefinition;
import org.ow2.orchestra.facade.def.ProcessDefinition;
import org.ow2.orchestra.facade.exception.ProcessNotFoundException;
import org.ow2.orchestra.facade.uuid.ProcessDefinitionUUID;

/**
 * Queries on deployed process definitions.
 */
public interface QueryDefinitionAPI {

  ProcessDefinition getProcessDefinition(ProcessDefinitionUUID processDefinitionUUID) throws ProcessNotFoundException;

  Set<ActivityDefinition> findActivityDefinitions(ProcessDefinitionUUID processDefinitionUUID) throws ProcessNotFoundException;

  byte[] getProcessResource(ProcessDefinitionUUID processDefinitionUUID, String resourceName) throws ProcessNotFoundException;

}
