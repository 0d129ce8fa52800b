/*
 * A FrameLayout whose only child is a WebView made in the constructor; showPage makes the overlay
 * visible and then loads the URL into that WebView.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Overlay of the main screen that shows an opened push notification's page. It starts hidden.
 */
public class SGPushOverlayContainer extends FrameLayout {

  private final WebView webView;

  public SGPushOverlayContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    webView = new WebView(context);
    // The WebView is child index 0, which AppTestCase.loadedUrl relies on.
    addView(webView);
  }

  public void showPage(String url) {
    setVisibility(VISIBLE);
    webView.loadUrl(url);
  }

}
