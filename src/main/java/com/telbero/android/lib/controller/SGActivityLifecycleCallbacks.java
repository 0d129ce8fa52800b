/*
 * Only the destroyed callback does anything; every other lifecycle method is empty. The
 * registration lives on the Application, which calls it for every activity in the process.
 */
package com.telbero.android.lib.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that a main activity registers for itself. They unregister when that
 * activity is destroyed, so recreated activities don't pile them up.
 */
public class SGActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

  /**
   * Held strongly until unregistered, so the Application's registration keeps this activity
   * reachable while it lives.
   */
  private final Activity activity;

  public SGActivityLifecycleCallbacks(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onActivityDestroyed(Activity destroyed) {
    // Identity check: destroys of other activities reach this callback too, and only the activity
    // given at construction ends the registration.
    if (destroyed == activity) {
      activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

}
