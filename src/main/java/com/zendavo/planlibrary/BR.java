/*
 * Assigns integer ids to binding variables: 0 for _all, 1 for handler.
 */
package com.zendavo.planlibrary;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;
}
