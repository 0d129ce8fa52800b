/*
 * SGServerConfigDialog calls onVersionRequested on its activity after OK has stored and applied
 * the new settings.
 */
package com.telbero.android.app;

/**
 * What the app's main activity answers.
 */
public interface SGAppInterface {

  void onVersionRequested();

  void handleBackPress();

}
