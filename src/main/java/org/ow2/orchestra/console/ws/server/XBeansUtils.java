package org.ow2.orchestra.console.ws.server;

import java.util.List;

import javax.wsdl.Part;
import javax.wsdl.extensions.schema.Schema;
import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.xsd2inst.SampleXmlUtil;

/**
 * Sample XML of WSDL message parts, made by XmlBeans from the schemas of the WSDL.
 */
final class XBeansUtils {

  private XBeansUtils() {
  }

  /**
   * Inserts a sample of the part: the global element of an element part, or an element named
   * after a type part holding a sample of its type. Where the cursor stands on an element's start
   * the sample goes in after that element, else at the cursor. The cursor is left after it.
   */
  static void createPartElement(Part part, List<Schema> schemas, XmlCursor cursor, XmlOptions options) throws XmlException {
    SchemaTypeLoader typeLoader = compile(schemas);
    XmlOptions sampleOptions = new XmlOptions();
    String sample;
    if (part.getElementName() != null) {
      sample = SampleXmlUtil.createSampleForType(typeLoader.findElement(part.getElementName()));
    } else {
      sample = SampleXmlUtil.createSampleForType(typeLoader.findType(part.getTypeName()));
      sampleOptions.setLoadReplaceDocumentElement(new QName(part.getName()));
    }
    XmlCursor sampleCursor = XmlObject.Factory.parse(sample, sampleOptions).newCursor();
    sampleCursor.toFirstChild();
    if (cursor.isStart()) {
      cursor.toEndToken();
      cursor.toNextToken();
    }
    sampleCursor.copyXml(cursor);
    sampleCursor.dispose();
  }

  private static SchemaTypeLoader compile(List<Schema> schemas) throws XmlException {
    XmlObject[] schemaDocuments = new XmlObject[schemas.size()];
    for (int i = 0; i < schemaDocuments.length; i++) {
      schemaDocuments[i] = XmlObject.Factory.parse(schemas.get(i).getElement());
    }
    return XmlBeans.typeLoaderUnion(XmlBeans.compileXsd(schemaDocuments, XmlBeans.getBuiltinTypeSystem(), null),
        XmlBeans.getBuiltinTypeSystem());
  }

  static String prettyToString(XmlObject xmlObject) {
    return xmlObject.xmlText(new XmlOptions().setSavePrettyPrint());
  }

  static String prettyToString(String xml) throws XmlException {
    return prettyToString(XmlObject.Factory.parse(xml));
  }

}
