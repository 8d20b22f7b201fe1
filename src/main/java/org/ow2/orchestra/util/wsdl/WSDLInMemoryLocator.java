package org.ow2.orchestra.util.wsdl;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.Map;

import javax.wsdl.xml.WSDLLocator;

import org.xml.sax.InputSource;

/**
 * Reads a WSDL and the WSDLs and XSDs that it imports from files held in memory, keyed by their
 * '/'-separated paths. An import is resolved relative to the importing file.
 */
public class WSDLInMemoryLocator implements WSDLLocator {

  private final String baseURI;

  private final Map<String, byte[]> files;

  private String latestImportURI;

  /**
   * @param location the WSDL's location, relative to basePath
   * @param basePath the folder of the file that refers to the WSDL, "" or ending with '/'
   * @param files the file contents by path
   */
  public WSDLInMemoryLocator(String location, String basePath, Map<String, byte[]> files) {
    this.baseURI = normalize(basePath + location);
    this.files = files;
  }

  private static String normalize(String path) {
    return URI.create(path).normalize().toString();
  }

  private InputSource getInputSource(String path) {
    byte[] content = files.get(path);
    if (content == null) {
      return null;
    }
    InputSource inputSource = new InputSource(new ByteArrayInputStream(content));
    inputSource.setSystemId(path);
    return inputSource;
  }

  @Override
  public InputSource getBaseInputSource() {
    return getInputSource(baseURI);
  }

  @Override
  public String getBaseURI() {
    return baseURI;
  }

  @Override
  public InputSource getImportInputSource(String parentLocation, String importLocation) {
    latestImportURI = normalize(parentLocation.substring(0, parentLocation.lastIndexOf('/') + 1) + importLocation);
    return getInputSource(latestImportURI);
  }

  @Override
  public String getLatestImportURI() {
    return latestImportURI;
  }

  @Override
  public void close() {
  }

}
