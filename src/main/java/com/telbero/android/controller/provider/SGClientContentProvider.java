/*
 * Gives a fixed shop number, a constant that no call can change.
 */
package com.telbero.android.controller.provider;

/**
 * The client this app is built for.
 */
public class SGClientContentProvider {

  public static String getShopNumber() {
    return "12537";
  }

}
