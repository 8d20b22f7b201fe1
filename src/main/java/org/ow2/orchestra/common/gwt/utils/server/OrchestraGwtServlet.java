package org.ow2.orchestra.common.gwt.utils.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * Base of the GWT-RPC servlets that query the process engine.
 */
public abstract class OrchestraGwtServlet extends RemoteServiceServlet {

  private static final long serialVersionUID = 1L;

  private final SessionAPIs sessionAPIs = new SessionAPIs();

  /**
   * The engine's implementation of the API, which the engine hands in through
   * java.util.ServiceLoader.
   */
  protected <T> T getAPI(Class<T> api) {
    return ServiceLoader.load(api).iterator().next();
  }

  protected SessionAPIs getSessionAPIs() {
    return sessionAPIs;
  }

  /**
   * The engine's settings, read once from orchestra.properties on the classpath.
   */
  public static class SessionAPIs {

    private final Properties orchestraProperties = new Properties();

    SessionAPIs() {
      try (InputStream in = OrchestraGwtServlet.class.getResourceAsStream("/orchestra.properties")) {
        orchestraProperties.load(in);
      } catch (IOException e) {
        throw new IllegalStateException("Unable to read orchestra.properties", e);
      }
    }

    public Properties getOrchestraProperties() {
      return orchestraProperties;
    }
  }

}
