/*
 * Validates user input against precompiled patterns.
 */
package com.meldalin.library.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {

    /**
     * 大陆手机号：11 位，1 开头，第二位 3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // null gives false, and matches() needs the whole string to fit; e.g. "13812345678"
        // passes.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
