package com.telbero.android.lib.push;

/**
 * Marks a class that handles push notifications.
 */
public interface PushNotificationHandler {
}
