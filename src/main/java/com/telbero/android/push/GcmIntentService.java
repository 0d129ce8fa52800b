/*
 * Turns incoming cloud messages into status-bar notifications on the IntentService worker thread.
 * For a regular message that carries a "telbero" id, it picks the tablet or smartphone main
 * activity with the same three-part screen test the main activities use. It wraps that activity in
 * a PendingIntent whose only extra is the id, and posts a notification keyed by that id. Opening
 * the notification starts or re-enters the activity, whose checkPushMessage reads the id. Send
 * errors are logged, deleted-message events are dropped, and the wake lock from
 * GcmBroadcastReceiver is released on every path.
 */
package com.telbero.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app12537.R;
import com.telbero.android.lib.push.PushNotificationHandler;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

@SuppressWarnings("deprecation")
public class GcmIntentService extends IntentService implements PushNotificationHandler {

  private String		            tag		          = getClass().getSimpleName();
  private NotificationManager	  notificationManager;
  private boolean	              tabletLayout;

  public GcmIntentService() {
    super("GcmIntentService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Bundle extras = intent.getExtras();

    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
    String messageType = gcm.getMessageType(intent);

    if (!extras.isEmpty()) { // has effect of unparcelling Bundle
      // Only MESSAGE_TYPE_MESSAGE produces a notification; any other or unknown type falls through
      // to the wake-lock release at the end.
      if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
        Log.e(tag, "PushMessageType : Error");
      } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
        // deleted messages are ignored
      } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

        // Alert user that push notification was received
        tabletLayout = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getResources().getBoolean(R.bool.isTabletApp));
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The "telbero" extra is the notification id; a message without it is logged and never
        // shown.
        String notificationId = extras.getString("telbero");
        if(notificationId != null){
          String title   = extras.getString("title");
          String message = extras.getString("text");

          // Only the id is forwarded to the activity, because checkPushMessage reads nothing but
          // "telbero".
          Bundle bundle = new Bundle();
          bundle.putString("telbero", notificationId);

          // building the notification
          Intent notificationIntent            = (tabletLayout ? new Intent(this, SGActivityTablet.class) : new Intent(this, SGActivitySmartphone.class));
          notificationIntent.putExtras(bundle);
          // With CLEAR_TOP and SINGLE_TOP, an instance of the target activity already at the top
          // of the task is reused and receives this intent through onNewIntent, so no second copy
          // is created.
          notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          // The request code is the id's hash, so different ids keep separate PendingIntents.
          // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code, and
          // FLAG_ONE_SHOT lets it fire only once.
          PendingIntent contentIntent          = PendingIntent.getActivity(this, notificationId.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

          NotificationCompat.Builder builder   = new NotificationCompat.Builder(this)
              .setSmallIcon(R.drawable.telbero_icon)
              .setContentTitle(title)
              .setContentText(message)
              .setDefaults(Notification.DEFAULT_ALL)
              .setAutoCancel(true);
          builder.setContentIntent(contentIntent);
          // The tag plus the hash identify the notification, so a second message with the same id
          // replaces the one shown rather than adding another. setAutoCancel removes it when it is
          // tapped.
          notificationManager.notify(notificationId, notificationId.hashCode(), builder.build());

        }else{
          Log.w(tag, "can not perform sendNotificationTest() => notificationId is null.");
        }
      }
    }

    // Release the wake lock provided by the WakefulBroadcastReceiver.
    GcmBroadcastReceiver.completeWakefulIntent(intent);
  }

}
