package org.ow2.orchestra.util;

import java.util.Properties;

/**
 * Fills in the ${name} placeholders of engine URLs.
 */
public final class OrchestraUrlUtil {

  private OrchestraUrlUtil() {
  }

  /**
   * Each ${name} becomes the value of that property. The rest of the URL stays as it is.
   */
  public static String replacePropertiesInOrchestraURL(String url, Properties properties) {
    String result = url;
    for (String name : properties.stringPropertyNames()) {
      result = result.replace("${" + name + "}", properties.getProperty(name));
    }
    return result;
  }

}
