package com.zendavo.nulleLibrary.net.response;

/**
 * Common part of every reply: code (1 = success, -2 = token expired, -3 = signed out, 10010 = the
 * local data version is stale) and msg. Both are plain; the entities decrypt their own data.
 */
public class BaseEntity extends com.zendavo.base.BaseEntity {
}
