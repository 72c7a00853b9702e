/*
 * Declares a single argument-less init method for implementers to provide.
 */
package com.zendavo.wleducation.interf;

public interface BaseFragmentInterface {

    void init();
}
