/*
 * getInstance creates the one process-wide instance on its first call and ignores its context; the
 * setters store a report URL and a log level on it.
 */
package com.telbero.android.lib.controller;

import android.content.Context;

/**
 * The app's error logger: where errors are reported, and from which log level on.
 */
public class SGErrorLogger {

  private static SGErrorLogger instance;

  private String reportUrl;
  /**
   * Zero until setLogLevel runs.
   */
  private int logLevel;

  public static synchronized SGErrorLogger getInstance(Context context) {
    if (instance == null) {
      instance = new SGErrorLogger();
    }
    return instance;
  }

  public void setReportUrl(String reportUrl) {
    this.reportUrl = reportUrl;
  }

  public void setLogLevel(int logLevel) {
    this.logLevel = logLevel;
  }

}
