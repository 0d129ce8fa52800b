/*
 * Builds a plain-text crash report from the package name, version name, thread name and stack
 * trace. It posts that report over HTTP on a second thread and waits up to ten seconds. It then
 * passes the exception to the handler that was the default when the instance was built.
 * getInstance gives one instance per process, and the report URL is read only when the sender
 * runs, so setReportUrl must come before a crash.
 */
package com.telbero.android.lib.controller;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports uncaught exceptions to the report URL, then hands them on to the handler that was the
 * default before it, so the app still ends as it would have.
 */
public class SGCrashHandler implements Thread.UncaughtExceptionHandler {

  private static SGCrashHandler instance;

  private final Context context;
  /**
   * Read once, when getInstance first builds the instance, so this is whatever default was in
   * place at that moment.
   */
  private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
  private String reportUrl;

  private SGCrashHandler(Context context) {
    this.context = context;
  }

  public static synchronized SGCrashHandler getInstance(Context context) {
    if (instance == null) {
      // Only the application context is kept, so the singleton holds no activity past its life;
      // the context given on later calls is ignored.
      instance = new SGCrashHandler(context.getApplicationContext());
    }
    return instance;
  }

  public void setReportUrl(String reportUrl) {
    this.reportUrl = reportUrl;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    StringWriter report = new StringWriter();
    PrintWriter writer = new PrintWriter(report);
    try {
      // If the package lookup throws, the report is headed by the package name alone.
      writer.println(context.getPackageName() + " " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
    } catch (Exception e) {
      writer.println(context.getPackageName());
    }
    writer.println("thread: " + thread.getName());
    ex.printStackTrace(writer);
    writer.flush();
    // Copied into a final array so the sender thread can read it.
    final byte[] body = report.toString().getBytes();

    // Sent off the crashing thread, which may be the main thread where no network call is allowed.
    Thread sender = new Thread() {
      @Override
      public void run() {
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
          connection.setConnectTimeout(5000);
          connection.setReadTimeout(5000);
          connection.setDoOutput(true);
          connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
          OutputStream out = connection.getOutputStream();
          out.write(body);
          out.close();
          // Reading the response code waits for the server's answer before the connection is
          // dropped.
          connection.getResponseCode();
          connection.disconnect();
        } catch (Exception e) {
          // Any failure, including a null or malformed report URL, is only logged, so the crash
          // still reaches the previous handler.
          Log.e("SGCrashHandler", "crash report not sent", e);
        }
      }
    };
    sender.start();
    try {
      // The wait is at most ten seconds, the sum of the connect and read timeouts; after that, or
      // on interrupt, the crash goes on whether sent or not.
      sender.join(10000);
    } catch (InterruptedException ignored) {
    }

    // With no earlier default, nothing else sees the exception once this returns.
    if (previousHandler != null) {
      previousHandler.uncaughtException(thread, ex);
    }
  }

}
