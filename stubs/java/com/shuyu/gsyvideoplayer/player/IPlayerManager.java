// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer.player;

/**
 * The player kernel type behind a video view. No kernel runs here.
 */
public interface IPlayerManager {
}
