/*
 * Makes rising numeric string IDs from the clock and formats today's date, time and weekday name.
 */
package com.rensalia.sdtimenote.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long mLastID;

    //唯一ID：同一毫秒内多次调用也不重复
    public static synchronized String createID() {
        long id = System.currentTimeMillis();
        // Two calls in millisecond 1000 give 1000, then 1001; IDs also keep rising if the clock
        // steps back.
        if (id <= mLastID) {
            id = mLastID + 1;
        }
        mLastID = id;
        return String.valueOf(id);
    }

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String getTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public static String getWeek() {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // from 0.
        return weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
