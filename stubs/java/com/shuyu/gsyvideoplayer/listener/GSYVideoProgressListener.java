// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Playback progress: progress in percent, positions and duration in milliseconds.
 */
public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
