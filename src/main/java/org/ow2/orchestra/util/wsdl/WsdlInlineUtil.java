/*
 * Flattens a wsdl4j definition. inlineWsdlFile first copies the namespaces, messages, port types,
 * bindings, services and schemas of each imported WSDL, recursively, into the top definition. It
 * then walks the top definition's types and adds every schema that a listed schema imports or
 * includes. Afterwards the messages and schemas of the whole import tree can be looked up on that
 * one definition, and a schema already in the list is not added a second time.
 */
package org.ow2.orchestra.util.wsdl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Message;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.Types;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.schema.SchemaReference;

/**
 * Brings what a WSDL imports into the WSDL itself.
 */
public final class WsdlInlineUtil {

  private WsdlInlineUtil() {
  }

  /**
   * Copies into the definition what its imported WSDLs hold, and adds to its types the schemas
   * that its schemas import or include, so that every schema that a message needs stands in
   * definition.getTypes().
   */
  public static void inlineWsdlFile(Definition definition) {
    inlineImports(definition, definition);
    Types types = definition.getTypes();
    if (types == null) {
      return;
    }
    List<?> elements = types.getExtensibilityElements();
    // The list grows while it is read, so the schemas that added schemas refer to are added too.
    for (int i = 0; i < elements.size(); i++) {
      if (elements.get(i) instanceof Schema) {
        Schema schema = (Schema) elements.get(i);
        // Gathers the includes and the imports of every namespace into one list; getImports maps
        // each namespace to a list of references.
        List<SchemaReference> references = new ArrayList<SchemaReference>(schema.getIncludes());
        for (Object schemaImports : schema.getImports().values()) {
          references.addAll((List<SchemaReference>) schemaImports);
        }
        for (SchemaReference reference : references) {
          // A reference whose schema was not resolved yields null, which addSchema ignores.
          addSchema(definition, reference.getReferencedSchema());
        }
      }
    }
  }

  private static void inlineImports(Definition definition, Definition importing) {
    // getImports maps each namespace to a list of Import objects, so these two loops together
    // visit every import.
    for (Object imports : importing.getImports().values()) {
      for (Import wsdlImport : (List<Import>) imports) {
        Definition imported = wsdlImport.getDefinition();
        for (Map.Entry<String, String> namespace : ((Map<String, String>) imported.getNamespaces()).entrySet()) {
          // A prefix already bound in the top definition keeps its namespace, and the imported
          // binding for that prefix is dropped.
          if (definition.getNamespace(namespace.getKey()) == null) {
            definition.addNamespace(namespace.getKey(), namespace.getValue());
          }
        }
        for (Object message : imported.getMessages().values()) {
          definition.addMessage((Message) message);
        }
        for (Object portType : imported.getPortTypes().values()) {
          definition.addPortType((PortType) portType);
        }
        for (Object binding : imported.getBindings().values()) {
          definition.addBinding((Binding) binding);
        }
        for (Object service : imported.getServices().values()) {
          definition.addService((Service) service);
        }
        if (imported.getTypes() != null) {
          for (Object schema : imported.getTypes().getExtensibilityElements()) {
            addSchema(definition, (ExtensibilityElement) schema);
          }
        }
        // Recursing with the same top definition also pulls in the imports of imported WSDLs.
        inlineImports(definition, imported);
      }
    }
  }

  private static void addSchema(Definition definition, ExtensibilityElement schema) {
    if (schema == null) {
      return;
    }
    if (definition.getTypes() == null) {
      // Creates the types element on demand, so a definition without one can still receive
      // imported schemas.
      definition.setTypes(definition.createTypes());
    }
    // The contains check stops a schema from being added twice when several imports reach it. This
    // is also what lets the growing loop in inlineWsdlFile come to an end.
    if (!definition.getTypes().getExtensibilityElements().contains(schema)) {
      definition.getTypes().addExtensibilityElement(schema);
    }
  }

}
