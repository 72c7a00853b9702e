/*
 * Callback contract with one method that receives a result as a plain Object.
 */
package com.zendavo.nulleLibrary.interf;

public interface ICallbackResult {
    public void OnBackResult(Object s);
}
