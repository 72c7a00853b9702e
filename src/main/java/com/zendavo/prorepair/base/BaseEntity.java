package com.zendavo.prorepair.base;

/**
 * 接口返回数据的基类: {code, msg, data}，code为1表示成功
 */
public class BaseEntity extends com.zendavo.base.BaseEntity {
}
