/*
 * Checks that the crash handler installed when a main screen starts posts the stack trace to a
 * local HTTP server. It also checks that a debuggable build leaves the default handler unchanged.
 */
package com.telbero.android.lib.controller;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.telbero.android.AppTestCase;
import com.telbero.android.view.SGActivitySmartphone;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CrashReportTest extends AppTestCase {

  @Test
  public void crashIsReportedToReportUrl() throws Exception {
    Robolectric.buildActivity(SGActivitySmartphone.class).setup();
    // The cast fails unless setup installed an SGCrashHandler as the default.
    SGCrashHandler handler = (SGCrashHandler) Thread.getDefaultUncaughtExceptionHandler();

    final ByteArrayOutputStream report = new ByteArrayOutputStream();
    // Port 0 lets the system pick a free port, which is read back to build the report URL.
    HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    receiver.createContext("/crash", exchange -> {
      exchange.getRequestBody().transferTo(report);
      exchange.sendResponseHeaders(204, -1);
      exchange.close();
    });
    receiver.start();
    try {
      handler.setReportUrl("http://127.0.0.1:" + receiver.getAddress().getPort() + "/crash");
      // Blocks until the report is sent or ten seconds pass, then chains to the previous handler.
      handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    } finally {
      receiver.stop(0);
    }
    // Checks the trace's first line, which printStackTrace writes as the class name, a colon and
    // the message.
    assertTrue(report.toString().contains("java.lang.IllegalStateException: boom"));
  }

  @Test
  public void noCrashHandlerInDebugMode() {
    debugMode();
    Robolectric.buildActivity(SGActivitySmartphone.class).setup();
    // In debug mode the default is still the handler captured before the test.
    assertSame(jvmHandler, Thread.getDefaultUncaughtExceptionHandler());
  }

}
