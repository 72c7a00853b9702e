package com.zendavo.huiyilibrary.utils.datepicker;

/**
 * 选择器类型：年月日 或 时分
 */
public enum DateType {
    TYPE_YMD,
    TYPE_HM
}
