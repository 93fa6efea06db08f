/*
 * Formats a count of seconds as clock text.
 */
package com.meldalin.library.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 秒数转 "mm:ss"，满一小时时为 "hh:mm:ss"；非法输入按 0 秒
     */
    public static String getSecond2Time(String seconds) {
        long total;
        try {
            // BigDecimal accepts decimals and longValue drops the fraction, so "12.7" gives 12;
            // null or non-numeric text falls to 0.
            total = new BigDecimal(seconds.trim()).longValue();
        } catch (Exception e) {
            total = 0;
        }
        // E.g. 3725 s is 1 h, 2 min, 5 s, giving "01:02:05"; 75 s gives "01:15".
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
