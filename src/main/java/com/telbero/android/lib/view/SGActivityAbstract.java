/*
 * Base for the main-screen activities. initialize copies the launch settings into fields and into
 * the two statics that SGPushController reads when it builds URLs. onCreate makes a fresh push
 * controller for this activity. The config getters read the default shared preferences, the same
 * file that SGServerConfigDialog writes. The view fields are only declared here, so
 * getPushOverlayContainer returns null until a subclass sets them.
 */
package com.telbero.android.lib.view;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.SGErrorLogger;
import com.telbero.android.lib.controller.SGPushController;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;

/**
 * Base activity of the main screens: the settings handed to initialize, the views of the main
 * layout, the controllers and the app's config store.
 */
public abstract class SGActivityAbstract extends FragmentActivity {

  /** The API server URL and app identifier in force; SGServerConfigDialog may change them. */
  public static String apiServerUrl;
  /**
   * Static and process-wide, so a value set by one main screen or by the dialog stays in force for
   * later activities in the same process.
   */
  public static String appIdentifier;

  /**
   * The simple name of the runtime subclass, not of this base class.
   */
  protected String tag = getClass().getSimpleName();
  protected Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
  protected SGErrorLogger errorLogger;
  protected SGPushController pushController;

  protected FrameLayout mainContentLayout;
  protected FrameLayout navigationBarLayout;
  protected FrameLayout menuBarLayout;
  protected ViewGroup navigationBarAndContentContainer;
  protected SGSplashScreenContainer splashScreenContainer;
  protected SGPushOverlayContainer pushOverlayContainer;

  protected String clientId, shopNumber, appVersion;
  protected boolean debug, tabletLayout;

  /**
   * Must run before any notification is opened, since it sets the statics that URL building reads.
   * It replaces them unconditionally, unlike the dialog's setters, which ignore empty values.
   */
  protected void initialize(String clientId, String shopNumber, String appVersion, boolean debug, boolean tabletLayout, String appName, String serverUrl) {
    this.clientId = clientId;
    this.shopNumber = shopNumber;
    this.appVersion = appVersion;
    this.debug = debug;
    this.tabletLayout = tabletLayout;
    appIdentifier = appName;
    apiServerUrl = serverUrl;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Made with this activity as context, so the concrete subclass must implement
    // SGMainLayoutInterface for openNotification's cast to succeed.
    pushController = SGPushController.getInstance(this);
  }

  public SGPushOverlayContainer getPushOverlayContainer() {
    return pushOverlayContainer;
  }

  protected boolean isApiLevelAtLeast(int level) {
    return Build.VERSION.SDK_INT >= level;
  }

  protected boolean isDebugMode() {
    // Reads the installed build's debuggable flag, which AppTestCase.debugMode sets; this is not
    // the debug field given to initialize.
    return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  protected int getIntConfig(String key, int defaultValue) {
    // The dialog stores show_server_config_dialog as 1 or 0, an int, so it has to be read through
    // this getter.
    return PreferenceManager.getDefaultSharedPreferences(this).getInt(key, defaultValue);
  }

  /** The stored string, or null when none is stored. */
  protected String getStringConfig(String key) {
    return PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
  }

}
