/*
 * Stand-in for the process engine, which cannot be had here: only what the console calls.
 */
package org.ow2.orchestra.facade.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.namespace.QName;

import org.ow2.orchestra.facade.QueryDefinitionAPI;
import org.ow2.orchestra.facade.def.ActivityDefinition;
import org.ow2.orchestra.facade.def.OnEventDefinition;
import org.ow2.orchestra.facade.def.OnMessageDefinition;
import org.ow2.orchestra.facade.def.PickActivityDefinition;
import org.ow2.orchestra.facade.def.ProcessDefinition;
import org.ow2.orchestra.facade.def.ReceiveActivityDefinition;
import org.ow2.orchestra.facade.def.ScopeActivityDefinition;
import org.ow2.orchestra.facade.exception.ProcessNotFoundException;
import org.ow2.orchestra.facade.uuid.ProcessDefinitionUUID;
import org.ow2.orchestra.util.XmlUtil;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Deployed processes read from folders: each folder under the directory that the system property
 * orchestra.processes.dir names (stubs/processes by default) is a process, whose id is the
 * folder's name and whose resources are its files. The name and the activities of a process come
 * from its WS-BPEL 2.0 file.
 */
public class FolderQueryDefinitionAPI implements QueryDefinitionAPI {

  private static final String BPEL_NS = "http://docs.oasis-open.org/wsbpel/2.0/process/executable";

  private Path getFolder(ProcessDefinitionUUID processDefinitionUUID) throws ProcessNotFoundException {
    Path folder = Paths.get(System.getProperty("orchestra.processes.dir", "stubs/processes"), processDefinitionUUID.toString());
    if (!Files.isDirectory(folder)) {
      throw new ProcessNotFoundException("No process is deployed under " + processDefinitionUUID);
    }
    return folder;
  }

  private List<String> getResourceNames(Path folder) {
    try (Stream<Path> files = Files.walk(folder)) {
      return files.filter(Files::isRegularFile).map(file -> folder.relativize(file).toString().replace('\\', '/'))
          .sorted().collect(Collectors.toList());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * @return the process element of the first .bpel file, or null where there is none
   */
  private Element getProcess(ProcessDefinitionUUID processDefinitionUUID, List<String> resourceNames) throws ProcessNotFoundException {
    for (String resource : resourceNames) {
      if (resource.endsWith(".bpel")) {
        return XmlUtil.getDocumentFromInputStream(new ByteArrayInputStream(getProcessResource(processDefinitionUUID, resource)))
            .getDocumentElement();
      }
    }
    return null;
  }

  @Override
  public ProcessDefinition getProcessDefinition(ProcessDefinitionUUID processDefinitionUUID) throws ProcessNotFoundException {
    List<String> resourceNames = getResourceNames(getFolder(processDefinitionUUID));
    Element process = getProcess(processDefinitionUUID, resourceNames);
    return new ProcessDefinition(process == null ? processDefinitionUUID.toString() : process.getAttribute("name"), resourceNames);
  }

  /**
   * Each receive, each pick and each scope of the process, in document order.
   */
  @Override
  public Set<ActivityDefinition> findActivityDefinitions(ProcessDefinitionUUID processDefinitionUUID) throws ProcessNotFoundException {
    Set<ActivityDefinition> activities = new LinkedHashSet<ActivityDefinition>();
    Element process = getProcess(processDefinitionUUID, getResourceNames(getFolder(processDefinitionUUID)));
    if (process == null) {
      return activities;
    }
    NodeList elements = process.getElementsByTagNameNS(BPEL_NS, "*");
    for (int i = 0; i < elements.getLength(); i++) {
      Element element = (Element) elements.item(i);
      String uuid = processDefinitionUUID + "/" + i;
      String documentation = null;
      for (Element child : getChildren(element, "documentation")) {
        documentation = child.getTextContent().trim();
      }
      if ("receive".equals(element.getLocalName())) {
        activities.add(new ReceiveActivityDefinition(uuid, element.getAttribute("name"), documentation, getPortType(element),
            element.getAttribute("operation")));
      } else if ("pick".equals(element.getLocalName())) {
        List<OnMessageDefinition> onMessages = new ArrayList<OnMessageDefinition>();
        for (Element onMessage : getChildren(element, "onMessage")) {
          onMessages.add(new OnMessageDefinition(uuid + "/" + onMessages.size(), getPortType(onMessage), onMessage.getAttribute("operation")));
        }
        activities.add(new PickActivityDefinition(uuid, element.getAttribute("name"), documentation, onMessages));
      } else if ("scope".equals(element.getLocalName())) {
        List<OnEventDefinition> onEvents = new ArrayList<OnEventDefinition>();
        for (Element eventHandlers : getChildren(element, "eventHandlers")) {
          for (Element onEvent : getChildren(eventHandlers, "onEvent")) {
            onEvents.add(new OnEventDefinition(uuid + "/" + onEvents.size(), getPortType(onEvent), onEvent.getAttribute("operation")));
          }
        }
        activities.add(new ScopeActivityDefinition(uuid, element.getAttribute("name"), documentation, onEvents));
      }
    }
    return activities;
  }

  private static List<Element> getChildren(Element parent, String localName) {
    List<Element> children = new ArrayList<Element>();
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (BPEL_NS.equals(child.getNamespaceURI()) && localName.equals(child.getLocalName())) {
        children.add((Element) child);
      }
    }
    return children;
  }

  /**
   * The portType attribute's prefix is resolved against the namespaces declared in the BPEL.
   */
  private static QName getPortType(Element element) {
    String portType = element.getAttribute("portType");
    int colon = portType.indexOf(':');
    String prefix = colon < 0 ? null : portType.substring(0, colon);
    return new QName(element.lookupNamespaceURI(prefix), portType.substring(colon + 1));
  }

  @Override
  public byte[] getProcessResource(ProcessDefinitionUUID processDefinitionUUID, String resourceName) throws ProcessNotFoundException {
    try {
      return Files.readAllBytes(getFolder(processDefinitionUUID).resolve(resourceName));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

}
