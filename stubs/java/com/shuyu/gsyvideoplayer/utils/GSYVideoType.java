// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer.utils;

/**
 * Kernel options.
 */
public class GSYVideoType {

    /**
     * Turns hardware decoding off. Nothing is decoded here, so there is nothing to switch.
     */
    public static void disableMediaCodec() {
    }
}
