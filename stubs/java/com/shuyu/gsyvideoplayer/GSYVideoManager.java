// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The shared player manager: one video plays at a time, the last one started (its listener).
 * The screens pause, resume and release it with their lifecycle.
 */
public class GSYVideoManager {

    /** Id of the full-window copy of a player in the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoManager videoManager;

    private GSYVideoPlayer listener;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /**
     * The player kernel. None runs here.
     */
    public IPlayerManager getPlayer() {
        return null;
    }

    public GSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYVideoPlayer listener) {
        this.listener = listener;
    }

    /**
     * Leaves the full-window copy if the activity shows one.
     *
     * @return true if there was one (then back only leaves fullscreen)
     */
    public static boolean backFromWindowFull(Context context) {
        View full = ((Activity) context).findViewById(FULLSCREEN_ID);
        if (full instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) full).onBackFullscreen();
            return true;
        }
        return false;
    }

    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    /**
     * @param seek whether to seek back to the paused position; the position is kept anyway here
     */
    public static void onResume(boolean seek) {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (instance().listener != null) {
            // This stub only resets the player's state. The library's releaseAllVideos also stops
            // and releases the media player.
            instance().listener.onVideoReset();
            instance().listener = null;
        }
    }
}
