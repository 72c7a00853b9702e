/*
 * Holds two fixed int ids, 0 for _all and 1 for handler.
 */
package com.zendavo.nulleLibrary;

public class BR {
    public static final int _all = 0;
    public static final int handler = 1;
}
