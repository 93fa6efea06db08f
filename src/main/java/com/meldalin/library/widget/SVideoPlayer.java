/*
 * A StandardGSYVideoPlayer subclass with three constructors, each forwarding straight to the
 * library; all playback behavior comes from the superclass.
 */
package com.meldalin.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 普通视频播放器（示范视频、题目视频），在布局中使用
 */
public class SVideoPlayer extends StandardGSYVideoPlayer {

    public SVideoPlayer(Context context) {
        super(context);
    }

    /**
     * 全屏时复制播放器用
     */
    public SVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
