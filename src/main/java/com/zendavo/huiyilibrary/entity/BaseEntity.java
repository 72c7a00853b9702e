package com.zendavo.huiyilibrary.entity;

/**
 * The envelope every answer of the server shares: code 1 means success, msg is shown otherwise.
 */
public class BaseEntity extends com.zendavo.base.BaseEntity {
}
