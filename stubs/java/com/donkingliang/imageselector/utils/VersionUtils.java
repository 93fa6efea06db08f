// Stand-in for ImageSelector (com.donkingliang.imageselector, not served by the registries here): only the members the app calls, written from its callers.
package com.donkingliang.imageselector.utils;

import android.os.Build;

public class VersionUtils {

    /** Android 10 (Q) or later. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
