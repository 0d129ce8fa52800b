/*
 * Starts the smartphone screen with the debuggable flag set, fills in the server dialog it shows,
 * and presses OK. It then checks the URL a notification loads, both in the same activity and at a
 * later start in the same process.
 */
package com.telbero.android.lib.view.custom.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.telbero.android.AppTestCase;
import com.telbero.android.view.SGActivitySmartphone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DebugModeTest extends AppTestCase {

  private static ActivityController<SGActivitySmartphone> startInDebugMode() {
    debugMode();
    return Robolectric.buildActivity(SGActivitySmartphone.class).setup();
  }

  private static SGServerConfigDialog dialog(ActivityController<SGActivitySmartphone> controller) {
    // Found by tag, and null when the activity added no dialog.
    return (SGServerConfigDialog) controller.get().getSupportFragmentManager().findFragmentByTag("SGServerConfigDialog");
  }

  private static void ok(SGServerConfigDialog dialog) {
    ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Runs pending main-looper tasks so that work posted by the click finishes before any
    // assertion.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The address that a notification opened now loads. */
  private static String openedUrl(ActivityController<SGActivitySmartphone> controller, String notificationId) {
    // Delivers the notification id to the running activity as a new intent, the same telbero extra
    // that a notification's tap intent carries.
    controller.newIntent(new Intent().putExtra("telbero", notificationId));
    return loadedUrl(controller.get());
  }

  @Test
  public void dialogStoresServerUrlThatLaterStartsApply() {
    ActivityController<SGActivitySmartphone> first = startInDebugMode();
    SGServerConfigDialog dialog = dialog(first);
    dialog.serverUrlField.setText("http://127.0.0.1:8080/");
    // Unchecked, so the stored flag is 0 and the later start adds no dialog.
    dialog.showAgainBox.setChecked(false);
    ok(dialog);
    // The base URL's trailing slash leaves a single slash before push.
    assertEquals("http://127.0.0.1:8080/push/d1?app=app12537&version=1.1.5", openedUrl(first, "d1"));

    ActivityController<SGActivitySmartphone> later = startInDebugMode();
    // A null here shows that the stored 0 was honoured.
    assertNull(dialog(later));
    assertEquals("http://127.0.0.1:8080/push/d2?app=app12537&version=1.1.5", openedUrl(later, "d2"));
  }

  @Test
  public void emptiedServerUrlKeepsTheOneInForce() {
    ActivityController<SGActivitySmartphone> controller = startInDebugMode();
    SGServerConfigDialog dialog = dialog(controller);
    // The empty text is stored, but setApiServerUrl ignores it, so the URL in force stays.
    dialog.serverUrlField.setText("");
    ok(dialog);
    assertEquals("https://api.vendor.example/push/d3?app=app12537&version=1.1.5", openedUrl(controller, "d3"));
  }

  @Test
  public void noDialogOutsideDebugMode() {
    // Without debugMode, no dialog with this tag is added.
    assertNull(dialog(Robolectric.buildActivity(SGActivitySmartphone.class).setup()));
  }

}
