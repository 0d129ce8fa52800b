/*
 * Base for the app's Robolectric tests, with helpers that turn on the debuggable flag and read the
 * URL the push overlay loaded last.
 */
package com.telbero.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import com.telbero.android.lib.view.SGActivityAbstract;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs under Robolectric, and puts the JVM's uncaught exception handler back after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

  /**
   * JUnit makes a new instance for each test, so this captures the default handler before that
   * test starts any activity.
   */
  protected final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

  @After
  public void restoreHandler() {
    // Without this, a crash handler installed in one test would stay the default in the next.
    Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
  }

  /** Makes this a debuggable build for the activities started after it. */
  protected static void debugMode() {
    // Changes the shared application's flags, which SGActivityAbstract.isDebugMode reads, so it
    // must run before the activity is built.
    RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
  }

  /** The address of the page that the activity's push overlay loaded last. */
  protected static String loadedUrl(SGActivityAbstract activity) {
    // Relies on the WebView being the overlay's first child.
    return shadowOf((WebView) activity.getPushOverlayContainer().getChildAt(0)).getLastLoadedUrl();
  }

}
