package com.zendavo.huiyilibrary.entity;

/**
 * 退订会议室结果，只读取code和msg
 */
public class UnsubsMeetingRoomEntity extends BaseEntity {
}
