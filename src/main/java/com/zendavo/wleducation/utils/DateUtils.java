package com.zendavo.wleducation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description 日期工具类
 */
public class DateUtils {
    /**
     * January and February count as months 13 and 14 of the previous year. The sum mod 7 maps 0 to
     * 周一 through 6 to 周日.
     */
    public static void CalculateWeekDay(int y, int m, int d) {
        if (m == 1 || m == 2) {
            m += 12;
            y--;
        }
        // Prints the result and returns nothing.
        switch ((d + 2 * m + 3 * (m + 1) / 5 + y + y / 4 - y / 100 +
                y / 400) % 7) {
            case 0:
                System.out.printf("周一\n");
                break;
            case 1:
                System.out.printf("周二\n");
                break;
            case 2:
                System.out.printf("周三\n");
                break;
            case 3:
                System.out.printf("周四\n");
                break;
            case 4:
                System.out.printf("周五\n");
                break;
            case 5:
                System.out.printf("周六\n");
                break;
            case 6:
                System.out.printf("周日\n");
                break;
        }
    }

    /**
     * 将日期转换成星期
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        try {
            // When parsing fails, cal keeps the current time, so today's weekday is returned.
            datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so minus 1 indexes weekDays from 周日.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
    /**
     * 按指定格式获取系统时间
     * @param formatStr  SimpleDateFormat 格式串
     */
    public static String getDataStrForFormat(String formatStr){
        // Uses the default locale and time zone. A malformed pattern throws
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        Date curDate = new Date();
        String dateStr = formatter.format(curDate);
        return  dateStr;
    }
}
