package com.zendavo.wleducation.module.login.entity;

import com.zendavo.wleducation.entity.BaseEntity;

/**
 * Describe: 登录（user/login）返回结果
 */
public class LoginResultEntity extends BaseEntity {
}
