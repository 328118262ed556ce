/*
 * Formats numbers, timestamps and durations as display text. getFormatTime turns a millisecond
 * timestamp into a relative age in Chinese, and falls back to a yyyy-MM-dd date once the age
 * passes 360 days. Both getFormatDuration overloads give clock-style text, one from whole seconds
 * and one from milliseconds.
 */
package com.galneria.app.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * @return the number which is converted into an int field to a string
     */
    public static String getFormatNumber(int number) {
        return String.valueOf(number);
    }

    /**
     * @return formatted time String
     * according to time interval, the class
     * offers these formats: "刚刚","%s分钟前","%s小时前",
     * "%s天前","%s周前","%s月前","yyyy-MM-dd"
     */
    public static String getFormatTime(long time) {
        // A timestamp in the future gives a negative interval, which takes the first branch and
        // shows "刚刚".
        long sec = (System.currentTimeMillis() - time) / 1000;//时间间隔：秒
        String ret = "";
        if (sec <= 60) {
            ret = "刚刚";
        } else if (sec <= 60 * 60) {//一小时内
            ret = String.format("%s分钟前", sec / 60);
        } else if (sec <= 24 * 60 * 60) {//一天内
            ret = String.format("%s小时前", sec / (60 * 60));
        } else if (sec <= 7 * 24 * 60 * 60) {
            ret = String.format("%s天前", sec / (24 * 60 * 60));
        } else if (sec < 30 * 24 * 60 * 60) {
            ret = String.format("%s周前", sec / (7 * 24 * 60 * 60));
        } else if (sec <= 12 * 30 * 24 * 60 * 60) {
            ret = String.format("%s月前", sec / (30 * 24 * 60 * 60));
        } else {
            ret = getFormatTimeWithyyyyMMdd(time);
        }
        return ret;
    }

    private static String getFormatTimeWithyyyyMMdd(long time) {
        Date date = new Date(time);
        // The date uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    @SuppressLint("DefaultLocale")
    public static String getFormatDuration(int second) {

        String display = null;
        if (second < 60) {
            display = String.format("00:%02d", second);
        } else if (second < 3600) {
            int minute = second / 60;
            second = second % 60;
            display = String.format("%02d:%02d", minute, second);
        } else {
            display = String.format("%ds", second);
        }
        return display;
    }

    @SuppressLint("DefaultLocale")
    public static String getFormatDuration(long duration) {

        // The input is in milliseconds. For example, 3,725,000 gives h = 1, m = 2, s = 5, which
        // formats as "01:02:05". A duration under an hour drops the hour field, so 125,000 gives
        // "02:05".
        final int HOUR = 60 * 60 * 1000,
                MINUTE = 60 * 1000,
                SECOND = 1000;
        int h = (int) (duration / HOUR);
        int m = (int) ((duration % HOUR) / MINUTE);
        int s = (int) ((duration % MINUTE) / SECOND);

        // 有小时
        return h == 0
                ? String.format("%02d:%02d", m, s)
                : String.format("%02d:%02d:%02d", h, m, s);
    }
}
