/*
 * Integer ids for the binding variables _all and handler.
 */
package com.zendavo.prorepair;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;
}
