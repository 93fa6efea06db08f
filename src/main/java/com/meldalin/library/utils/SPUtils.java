/*
 * Reads and writes typed values in named SharedPreferences files; get chooses the getter from the
 * default's type, so a value must be read back with a default of the type it was stored as. The
 * login helpers read the fixed user file, and getToken builds on getNoToken.
 */
package com.meldalin.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，每次调用都指明文件名。
 * 登录信息在 "com.meldalin.teachereducation.USER"，键 token / tokenType。
 */
public class SPUtils {

    private static final String USER_FILE = "com.meldalin.teachereducation.USER";

    /**
     * 按值的类型保存；值为 null 时删除该键
     */
    public static void put(Context context, String key, Object value, String spName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // null shares the String branch because casting null to String is legal.
        if (value == null || value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, e.g. a Double, is stored as its toString text and has to be read
            // back with a String default.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background; the new value is visible to get straight away.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject, String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // If the key was stored with a different type, the SharedPreferences getter throws
        // ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // String, null and any other default type fall through to getString; e.g. a Double default
        // of 1.5 returns "1.5" when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void clear(Context context, String spName) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 接口请求头 token 的值：tokenType + " " + token；未登录时返回 ""
     */
    public static String getToken(Context context) {
        String token = getNoToken(context);
        // isEmpty trims, so a token of only spaces counts as not logged in.
        if (StringUtils.isEmpty(token)) {
            return "";
        }
        String tokenType = (String) get(context, "tokenType", "", USER_FILE);
        // E.g. tokenType "Bearer" and token "abc" give "Bearer abc".
        return tokenType + " " + token;
    }

    /**
     * 不带类型前缀的 token，未登录时返回 ""
     */
    public static String getNoToken(Context context) {
        return (String) get(context, "token", "", USER_FILE);
    }
}
