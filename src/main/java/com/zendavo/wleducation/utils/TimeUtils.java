/*
 * Turns timestamps and date strings into display text. strToArea adds a part-of-day label in front
 * of the HH:mm time, and countdown writes the gap between two "yyyy-MM-dd HH:mm:ss" strings as
 * days, hours and minutes.
 */
package com.zendavo.wleducation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /***
     *
     * @param dateStr 毫秒时间戳
     * @return 时段加HH:mm
     */
    public static String strToArea(long dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        StringBuffer sb = new StringBuffer();

        try {
            Calendar calendar = Calendar.getInstance(); //得到日历

            Date date = new Date(dateStr);
            calendar.setTime(date);
            // Uses the device's default time zone. Hours 6 to 11 get the morning label, 12 to 17
            // the afternoon label, and every other hour, including 0 to 5, the evening label.
            // Example: 14:05 gives the afternoon label followed by "14:05".
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour >= 6 && hour < 12) {
                sb.append("上午");
            } else if (hour >= 12 & hour < 18) {
                sb.append("下午");
            } else {
                sb.append("晚上");
            }
            sb.append(sdf.format(date));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算时间差
     * @param startTime
     * @param expirationTime
     * @return
     */
    public static String countdown(String startTime, String expirationTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        StringBuffer sb = new StringBuffer();

        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(expirationTime);

            // An end time equal to or before the start returns the timeout text instead of a
            // duration.
            if(endDate.getTime() <= startDate.getTime()){
                sb = sb.append("已超时");
                return sb.toString();
            }

            long diff = endDate.getTime() - startDate.getTime();

            // Example: a difference of 1 day and 5 minutes gives day 1, hour 0 and min 5, so the
            // text is "1天5分钟". Parts that are zero are left out, and seconds are dropped.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
            long min = (diff % (60 * 60 * 1000) / (60 * 1000));

            if(day >= 1){
                sb.append((int)day + "天");
            }
            if(hour >= 1){
                sb.append((int)hour + "小时");
            }
            // A difference under one minute, or a parse failure, leaves the buffer empty and
            // returns "".
            if(min >= 1){
                sb.append((int)min + "分钟");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
