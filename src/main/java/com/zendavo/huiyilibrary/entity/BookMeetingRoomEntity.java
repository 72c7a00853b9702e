package com.zendavo.huiyilibrary.entity;

/**
 * 预约会议室结果，只读取code和msg
 */
public class BookMeetingRoomEntity extends BaseEntity {
}
