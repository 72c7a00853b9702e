package com.zendavo.wleducation.entity;

/**
 * 服务器返回的公共部分：code（1 为成功）与 msg
 */
public class BaseEntity extends com.zendavo.base.BaseEntity {
}
