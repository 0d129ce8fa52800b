/*
 * Starts the launcher page and follows the intent it sends, checking which main screen opens at
 * each screen size and that all six layout fields are set. It also checks that a back press
 * finishes the main screen.
 */
package com.telbero.android.lib.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telbero.android.AppTestCase;
import com.telbero.android.view.SGActivityMain;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;
import com.telbero.android.view.SGStartupPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class MainScreenTest extends AppTestCase {

  /** Starts the launcher page, then the main screen that it opens; the page finishes. */
  private static SGActivityAbstract launch() throws Exception {
    // create alone is enough, since the page must start the next activity and finish during
    // onCreate.
    SGStartupPage page = Robolectric.buildActivity(SGStartupPage.class).create().get();
    assertTrue(page.isFinishing());
    Intent next = shadowOf(page).getNextStartedActivity();
    // Builds the activity named by the recorded intent's component, passing that intent on so its
    // extras reach the activity.
    return (SGActivityAbstract) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
  }

  private static void assertMainScreen(Class<?> expected, SGActivityAbstract activity) {
    assertEquals(expected, activity.getClass());
    // Reads the protected fields directly, which works because this test shares
    // SGActivityAbstract's package.
    assertNotNull(activity.mainContentLayout);
    assertNotNull(activity.navigationBarLayout);
    assertNotNull(activity.menuBarLayout);
    assertNotNull(activity.navigationBarAndContentContainer);
    assertNotNull(activity.splashScreenContainer);
    assertNotNull(activity.pushOverlayContainer);
  }

  @Test
  public void launchOpensSmartphoneScreenWithItsViews() throws Exception {
    assertMainScreen(SGActivitySmartphone.class, launch());
  }

  /**
   * The large qualifier makes Robolectric report a large screen, on which the launcher must pick
   * SGActivityTablet.
   */
  @Test
  @Config(qualifiers = "large")
  public void launchOpensTabletScreenWithItsViewsOnLargeScreen() throws Exception {
    assertMainScreen(SGActivityTablet.class, launch());
  }

  @Test
  public void backPressClosesMainScreen() {
    // setup runs create, start and resume before the back press.
    SGActivityMain activity = Robolectric.buildActivity(SGActivitySmartphone.class).setup().get();
    activity.handleBackPress();
    assertTrue(activity.isFinishing());
  }

}
