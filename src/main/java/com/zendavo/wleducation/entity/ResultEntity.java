package com.zendavo.wleducation.entity;

/**
 * 只有 code 与 msg 的返回结果
 */
public class ResultEntity extends BaseEntity {
}
