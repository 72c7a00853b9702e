package com.zendavo.wleducation.api;

/**
 * Desc 实现网络请求数据库的封装
 */
public class Resource<T> {
}
