// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Turns the screen between portrait and landscape for a player. There is no orientation sensor
 * here: the screen turns only on resolveByClick and backToProtVideo.
 */
public class OrientationUtils {

    private final Activity activity;
    private boolean land;

    /**
     * The player argument is ignored in this stub; the library keeps it to drive the player's
     * fullscreen.
     */
    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        this.activity = activity;
    }

    /**
     * Whether the device's rotation may turn the screen. Without a sensor there is nothing to
     * switch.
     */
    public void setEnable(boolean enable) {
    }

    /**
     * Fullscreen button: landscape when in portrait, portrait when in landscape.
     */
    public void resolveByClick() {
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Back to portrait, if the screen was turned.
     */
    public void backToProtVideo() {
        if (land) {
            land = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Stops following the device's rotation. There is no sensor listener here to release.
     */
    public void releaseListener() {
    }
}
