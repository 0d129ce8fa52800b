/*
 * Shared base for the two main activities. Before the base activity's onCreate it installs crash
 * reporting (outside debug mode only), error reporting and app settings. It then handles push
 * notifications that launched or re-entered the activity: checkPushMessage forwards the "telbero"
 * id to the push controller once and remembers the last id in a static field. reportAppVersion
 * passes the installed version name to the push controller.
 */
package com.telbero.android.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telbero.android.app.SGAppInterface;
import com.telbero.android.app12537.R;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.controller.SGCrashHandler;
import com.telbero.android.lib.controller.SGErrorLogger;
import com.telbero.android.lib.controller.SGPushController;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.dialog.SGDialogListener;

/**
 * Base activity for the smartphone and tablet layouts. It sets up crash and error reporting
 * and handles opened push notifications.
 */
public class SGActivityMain extends SGActivityAbstract implements SGAppInterface, SGDialogListener {

  /**
   * Static, so it survives activity recreation and is shared by the smartphone and tablet
   * instances in the process. Only the latest id is kept, so ids a, b, a open three times, while
   * a, a opens only once.
   */
  private static String lastOpenedNotificationId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (!isDebugMode()) {
      uncaughtExceptionHandler = SGCrashHandler.getInstance(this);
      ((SGCrashHandler) uncaughtExceptionHandler).setReportUrl("https://api.vendor.example/applog/crash");
      Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    errorLogger = SGErrorLogger.getInstance(this);
    errorLogger.setReportUrl("https://api.vendor.example/applog/error");
    errorLogger.setLogLevel(Log.ERROR);

    // True only when the screen size class is LARGE or XLARGE, the API level is at least
    // Honeycomb, and the isTabletApp resource is true. A large screen with isTabletApp false stays
    // false.
    boolean tabletLayout = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
    		                         >= Configuration.SCREENLAYOUT_SIZE_LARGE
    		                         && isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB)
    		                         && getResources().getBoolean(R.bool.isTabletApp));

    boolean debug = getResources().getBoolean(R.bool.debug);
    String appName = getResources().getString(R.string.appIdentifier);
    String serverUrl = getResources().getString(R.string.apiUrl);
    String clientId = "testTesttest";
    String appVersion = "1.1.5";
    String shopNumber = SGClientContentProvider.getShopNumber();

    // Runs before super.onCreate, so these settings are in place when the base onCreate runs.
    this.initialize(clientId, shopNumber, appVersion, debug, tabletLayout, appName, serverUrl);

    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onVersionRequested() {
    reportAppVersion();
  }

  @Override
  public final void handleBackPress() {
    this.onBackPressed();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, getIntent would still return the launching intent, and checkPushMessage
    // would reread its old extras.
    setIntent(intent);
    this.checkPushMessage();
  }

  /**
   * Check if this activity was launched by opening a push notification.
   *
   * @return returns true if we have opened a push notification.
   */
  protected final boolean checkPushMessage() {
    // Returns true only when an id that differs from the last opened one is handed to the push
    // controller. Missing extras or a missing id give false.
    boolean openedPushMessage = false;
    Bundle bundle = this.getIntent().getExtras();
    if(bundle != null){
      String notificationId = bundle.getString("telbero");
      if (notificationId != null) {
        // check if this notification has been opened before
        if(lastOpenedNotificationId != null && notificationId.equals(lastOpenedNotificationId)){
          // already opened, nothing to do
        }else{
          if(this.isDebugMode()){
            String debugNotificationMsg = "checkPushMessage => open push notification with notificationId: " + notificationId;
            Toast.makeText(this, debugNotificationMsg, Toast.LENGTH_LONG).show();
          }
          // The id is stored before the controller call, so a recreated activity that rereads the
          // same intent extras sees it as already handled.
          lastOpenedNotificationId = notificationId;
          pushController.openNotification(notificationId);
          openedPushMessage = true;
        }
      } else {
        Log.w(tag, "checkPushMessage => no notification found with id: " + notificationId);
      }
    }
    return openedPushMessage;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  protected final void reportAppVersion() {
    String appVersion = null;
    try {
      // versionName stays null if the package lookup fails, and that null is then passed on.
      appVersion = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // The push controller is obtained here on demand if the base activity has not set it yet.
    if(pushController == null){
      pushController = SGPushController.getInstance(this);
    }

    if(pushController != null){
      pushController.setAppVersion(appVersion);
    }
  }

}
