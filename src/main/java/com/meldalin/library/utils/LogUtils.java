/*
 * Thin wrappers over android.util.Log at error and warning level.
 */
package com.meldalin.library.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        // String.valueOf makes a null msg log as the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
