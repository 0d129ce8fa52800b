// Stand-in for Google Play services' GoogleCloudMessaging, which no registry here serves: only the
// members that GcmIntentService calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

  public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
  public static final String MESSAGE_TYPE_DELETED    = "deleted_messages";
  public static final String MESSAGE_TYPE_MESSAGE    = "gcm";

  public static GoogleCloudMessaging getInstance(Context context) {
    return new GoogleCloudMessaging();
  }

  /**
   * Unlike Play services, this never gives null for a non-receive action.
   */
  public String getMessageType(Intent intent) {
    String messageType = intent.getStringExtra("message_type");
    return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
  }

}
