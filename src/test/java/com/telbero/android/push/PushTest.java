/*
 * Drives GCM delivery by hand. The receiver is called directly, the service it starts is run
 * synchronously, and the wake lock must be released afterwards. The test checks the posted
 * notification and its tap intent, and that a message without an id posts nothing. It also checks
 * how repeated and new notification intents change the overlay's page.
 */
package com.telbero.android.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telbero.android.AppTestCase;
import com.telbero.android.view.SGActivitySmartphone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

public class PushTest extends AppTestCase {

  /**
   * The Robolectric application, which each test gets fresh.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /** Delivers a GCM message to the receiver and runs the service it starts. */
  private void receive(Intent message) {
    new GcmBroadcastReceiver().onReceive(app, message);
    // Robolectric records started services instead of running them, so the test takes the intent
    // and calls onHandleIntent itself.
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
    Robolectric.setupService(GcmIntentService.class).onHandleIntent(started);
    // The service must have released the wake lock that startWakefulService took.
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  @Test
  public void receivedMessagePostsNotificationThatOpensMainScreen() {
    // With no message_type extra, the stub classes this as a plain gcm message.
    receive(new Intent("com.google.android.c2dm.intent.RECEIVE")
        .putExtra("telbero", "n1").putExtra("title", "Sale").putExtra("text", "Today only"));
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Looked up with tag n1 and id n1.hashCode(), so the notification id serves as both.
    Notification notification = shadowOf(manager).getNotification("n1", "n1".hashCode());
    assertEquals("Sale", shadowOf(notification).getContentTitle());
    assertEquals("Today only", shadowOf(notification).getContentText());
    // The tap's saved intent must open SGActivitySmartphone with the same id under telbero.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(SGActivitySmartphone.class.getName(), tap.getComponent().getClassName());
    assertEquals("n1", tap.getStringExtra("telbero"));

    receive(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "No id"));
    // Still one notification: the message without a telbero extra posted nothing.
    assertEquals(1, shadowOf(manager).size());
  }

  @Test
  public void openedNotificationLoadsItsPageOnce() {
    Intent open = new Intent(app, SGActivitySmartphone.class).putExtra("telbero", "o1");
    ActivityController<SGActivitySmartphone> controller = Robolectric.buildActivity(SGActivitySmartphone.class, open).setup();
    SGActivitySmartphone activity = controller.get();
    assertTrue(activity.getPushOverlayContainer().isShown());
    // No version parameter on this first load.
    assertEquals("https://api.vendor.example/push/o1?app=app12537", loadedUrl(activity));

    controller.newIntent(new Intent(open));
    // The same id again leaves the version-less URL, so no reload happened, since a reload would
    // now carry version=1.1.5.
    assertEquals("https://api.vendor.example/push/o1?app=app12537", loadedUrl(activity));

    controller.newIntent(new Intent(open).putExtra("telbero", "o2"));
    // A new id loads, and now the version is included.
    assertEquals("https://api.vendor.example/push/o2?app=app12537&version=1.1.5", loadedUrl(activity));
  }

}
