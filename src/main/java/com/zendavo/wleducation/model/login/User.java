/*
 * Declares an empty interface with no methods, usable only as a shared type.
 */
package com.zendavo.wleducation.model.login;

public interface User {
}
