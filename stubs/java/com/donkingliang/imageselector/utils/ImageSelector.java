// Stand-in for ImageSelector (com.donkingliang.imageselector, not served by the registries here): only the members the app calls, written from its callers.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

/**
 * Lets the user pick images. start() opens {@link ImageSelectorActivity}, which goes through the system's
 * image picker and answers RESULT_OK with the paths of copies of the picked images in
 * {@link #SELECT_RESULT} (ArrayList&lt;String&gt;), or RESULT_CANCELED with no data.
 */
public class ImageSelector {

    /** Result extra: ArrayList&lt;String&gt; of the picked images' file paths. */
    public static final String SELECT_RESULT = "select_result";
    /** Result extra: whether the image was just taken with the camera (always false here). */
    public static final String IS_CAMERA_IMAGE = "is_camera_image";
    /** Extra of the selector's intent: pick a single image. */
    public static final String IS_SINGLE = "is_single";

    /** The real library loads the phone's image list ahead; the system picker loads its own, so nothing to do. */
    public static void preload(Context context) {
    }

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private boolean isSingle;

        /** The system picker decides whether it offers the camera; kept for the callers. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /** The system picker shows its own previews; kept for the callers. */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(IS_SINGLE, isSingle), requestCode);
        }
    }
}
