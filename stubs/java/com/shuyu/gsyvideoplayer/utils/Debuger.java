// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Player log.
 */
public class Debuger {

    private static final String LOG_TAG = "GSYVideoPlayer";

    public static void printfError(String content) {
        Log.e(LOG_TAG, content);
    }
}
