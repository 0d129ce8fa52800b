/*
 * Tablet counterpart of SGActivitySmartphone with the same order of steps: shared setup through
 * super.onCreate, tablet layout inflation, binding of base-class view fields, push check,
 * lifecycle callback registration, debug server configuration and version report.
 */
package com.telbero.android.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.app12537.R;
import com.telbero.android.lib.controller.Interface.SGMainLayoutInterface;
import com.telbero.android.lib.controller.SGActivityLifecycleCallbacks;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialog;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;

/**
 * Main activity layout for tablets.
 */
public class SGActivityTablet extends SGActivityMain implements SGMainLayoutInterface {


  /** ############## Lifecycle ############## */

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_tablet_main_layout);

    // These ids end in Tablet and come from a_tablet_main_layout. This class is chosen when the
    // same screen-size test as in the notification service is true.
    mainContentLayout     = (FrameLayout)findViewById(R.id.flMainContentTablet);
    navigationBarLayout   = (FrameLayout)findViewById(R.id.flNavigationBarTablet);
    menuBarLayout         = (FrameLayout)findViewById(R.id.flMenuBarTablet);
    navigationBarAndContentContainer   = (ViewGroup)findViewById(R.id.navigationBarAndContentContainerTablet);
    splashScreenContainer = (SGSplashScreenContainer)findViewById(R.id.sgSplashScreenContainerTablet);
    pushOverlayContainer  = (SGPushOverlayContainer)findViewById(R.id.sgPushOverlayContainerTablet);

    // Reads the launch intent's "telbero" extra; on a fresh launch from a notification, this
    // forwards that id.
    this.checkPushMessage();

    // register the custom activity lifecycle callback listener
    getApplication().registerActivityLifecycleCallbacks(new SGActivityLifecycleCallbacks(this));

    if(this.isDebugMode()){
      int showServerConfigDialog = this.getIntConfig("show_server_config_dialog", 1);
      if(showServerConfigDialog == 1 && savedInstanceState == null){
        // new server config dialog
        new SGServerConfigDialog().show(getSupportFragmentManager(), "SGServerConfigDialog");
        // Returning here leaves reportAppVersion uncalled when the debug dialog is shown on a
        // fresh start.
        return;
      }else{
        // When the dialog is off or the activity is being recreated, the stored URL and identifier
        // are applied directly.
        SGServerConfigDialog.setApiServerUrl(this, getStringConfig("sg_api_server_url"));
        SGServerConfigDialog.setAppIdentifier(this.getStringConfig("sg_app_identifier"));
      }
    }

    reportAppVersion();

  }

}
