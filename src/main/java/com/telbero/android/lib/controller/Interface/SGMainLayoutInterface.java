/*
 * SGPushController casts its context to this type to reach the overlay, so that context must
 * implement it.
 */
package com.telbero.android.lib.controller.Interface;

import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;

/**
 * What the push controller needs of a main screen.
 */
public interface SGMainLayoutInterface {

  SGPushOverlayContainer getPushOverlayContainer();

}
