package com.telbero.android.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app12537.R;

/**
 * An intermediate startup page that dispatches to the main
 * smartphone or tablet activity depending on the screen size
 * and the app's tablet setting.
 */
public class SGStartupPage extends Activity {
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    // Tablet layout needs a large screen, Honeycomb or later, and the app's isTabletApp flag.
    boolean tabletLayout = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
        && getResources().getBoolean(R.bool.isTabletApp)
        );

    if (tabletLayout) {
      launchActivity(new Intent(getBaseContext(), SGActivityTablet.class), null);
    }else {
      launchActivity(new Intent(getBaseContext(), SGActivitySmartphone.class), null);
    }
  }

  private void launchActivity(Intent intent, Bundle extras) {
    if(intent != null) {
      // finish removes this page from the back stack, so Back from the main activity does not
      // return here.
      startActivityForResult(intent, 0);
      finish();
    }
  }
}
