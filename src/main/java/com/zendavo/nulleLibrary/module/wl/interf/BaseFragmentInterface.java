/*
 * Declares the one no-argument init hook that implementing fragments provide.
 */
package com.zendavo.nulleLibrary.module.wl.interf;

public interface BaseFragmentInterface {

    /**初始化fragment内容*/
    void init();

}
