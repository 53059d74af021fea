/*
 * Turns a millisecond timestamp into a relative Chinese label, falling back to a plain date for
 * older times.
 */
package com.fsn.growup.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 距现在多久：一分钟内"刚刚"，一小时内"N分钟前"，一天内"N小时前"，30 天内"N天前"，更早显示 yyyy-MM-dd
     *
     * @param time 毫秒时间戳
     */
    public static String getSpaceTime(long time) {
        // A future time gives a negative space, which is below MINUTE and so shows 刚刚.
        long space = System.currentTimeMillis() - time;
        if (space < MINUTE) {
            return "刚刚";
        } else if (space < HOUR) {
            // Integer division rounds down: 119 seconds gives 1分钟前, and 90 minutes gives 1小时前.
            return space / MINUTE + "分钟前";
        } else if (space < DAY) {
            return space / HOUR + "小时前";
        } else if (space < 30 * DAY) {
            return space / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
