package com.zendavo.huiyilibrary.entity;

/**
 * 转让会议室结果，只读取code和msg
 */
public class DeliverMeetingRoomEntity extends BaseEntity {
}
