/*
 * Static helpers for dp conversion, screen width, app version info and a transparent status bar.
 */
package com.meldalin.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕尺寸、版本号、状态栏工具
 */
public class ScreenUtils {

    public static float dp2px(float dp) {
        // This uses the system display density, not a Context. The added 0.5 makes a later int
        // cast round to nearest: at density 2.625, 4 dp gives 10.5 + 0.5 = 11.0, which casts to
        // 11.
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int screenWidthPixel(Context context) {
        // Reads the width from the current resources, so it follows the current configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidth(Context context) {
        // Same result as screenWidthPixel, and so is getScreenWidth below.
        return screenWidthPixel(context);
    }

    public static int getScreenWidth(Context context) {
        return screenWidthPixel(context);
    }

    /**
     * 版本名，取不到时返回 ""
     */
    public static String getVerName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号，取不到时返回 0
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is the deprecated int field.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details; NameNotFoundException becomes null, which
            // the callers turn into their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent-status flag is cleared so that the color set below is what the status
        // bar shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These flags lay content out under the status bar while keeping insets stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The window must draw system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
