/*
 * Builds a notification's page URL from the static server URL and app identifier in
 * SGActivityAbstract, adding the app version when one is set. The overlay of the context then
 * loads that URL. getInstance makes a new controller on every call, so a version set on one
 * controller isn't seen by another.
 */
package com.telbero.android.lib.controller;

import android.content.Context;
import android.net.Uri;

import com.telbero.android.lib.controller.Interface.SGMainLayoutInterface;
import com.telbero.android.lib.view.SGActivityAbstract;

/**
 * Opens push notifications in the push overlay of the main screen that it belongs to.
 */
public class SGPushController {

  private final Context context;
  /**
   * Null until setAppVersion runs, and while null openNotification leaves the version parameter
   * out.
   */
  private String appVersion;

  private SGPushController(Context context) {
    this.context = context;
  }

  /** The controller of the given main screen, an SGMainLayoutInterface. */
  public static SGPushController getInstance(Context context) {
    return new SGPushController(context);
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  /** Loads the notification's page from the API server in force into the push overlay. */
  public void openNotification(String notificationId) {
    Uri.Builder url = Uri.parse(SGActivityAbstract.apiServerUrl).buildUpon()
        .appendPath("push").appendPath(notificationId)
        .appendQueryParameter("app", SGActivityAbstract.appIdentifier);
    if (appVersion != null) {
      url.appendQueryParameter("version", appVersion);
    }
    ((SGMainLayoutInterface) context).getPushOverlayContainer().showPage(url.toString());
  }

}
