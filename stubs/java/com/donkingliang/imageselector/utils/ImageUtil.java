// Stand-in for ImageSelector (com.donkingliang.imageselector, not served by the registries here): only the members the app calls, written from its callers.
package com.donkingliang.imageselector.utils;

import android.content.Context;

import java.io.File;

public class ImageUtil {

    /** The app's own folder for images the selector made (its copies of picked images). */
    public static String getImageCacheDir(Context context) {
        return new File(context.getCacheDir(), "image_select").getAbsolutePath();
    }

    /** Whether the image is one the selector made in the app's own folder, so it is loaded by path, not via the MediaStore. */
    public static boolean isCutImage(Context context, String path) {
        return path != null && path.startsWith(getImageCacheDir(context));
    }
}
