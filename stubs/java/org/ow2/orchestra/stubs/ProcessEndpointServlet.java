/*
 * Stand-in for the SOAP endpoint of a deployed process, which cannot be had here.
 */
package org.ow2.orchestra.stubs;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers each POST with the SOAP envelope that it received.
 */
@WebServlet("/orchestra/services/*")
public class ProcessEndpointServlet extends HttpServlet {

  private static final long serialVersionUID = 1L;

  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
    response.setContentType("text/xml");
    request.getInputStream().transferTo(response.getOutputStream());
  }

}
