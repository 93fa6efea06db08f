/*
 * Static helpers for null-safe string checks, int parsing and decimal arithmetic on numeric
 * strings.
 */
package com.meldalin.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串与金额计算工具。金额按字符串精确计算（BigDecimal），空串按 0 处理。
 */
public class StringUtils {

    /**
     * 两个字符串是否相同（都为 null 也算相同）
     */
    public static boolean checkValSames(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text such as "  " counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 转 int，非法输入返回 0
     */
    public static int string2Int(String str) {
        try {
            // Both null (which fails on trim) and text like "12.5" return 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 减法 v1 - v2
     */
    public static double sub(String v1, String v2) {
        // The exact BigDecimal result is turned back into a double, e.g. sub("0.3", "0.1") gives
        // 0.2.
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    /**
     * 乘法 v1 * v2
     */
    public static double mul(String v1, String v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /**
     * 除法 v1 / v2，保留 scale 位小数，四舍五入
     */
    public static double div(String v1, String v2, int scale) {
        // An empty or zero v2 makes divide throw ArithmeticException; e.g. div("10", "3", 2) gives
        // 3.33.
        return decimal(v1).divide(decimal(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 保留两位小数的价格文本，例如 "12.5" -> "12.50"
     */
    public static String toPrice(String price) {
        // E.g. "3.145" gives "3.15" under HALF_UP, and an empty string gives "0.00".
        return decimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal decimal(String value) {
        // Non-numeric text makes new BigDecimal throw NumberFormatException, which these helpers
        // don't catch.
        return isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }
}
