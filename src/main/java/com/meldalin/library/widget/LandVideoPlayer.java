/*
 * A StandardGSYVideoPlayer that holds a can-drag-progress flag and exposes the start button's
 * action as a public method. Its four-argument fullscreen method opens the library's fullscreen
 * player and then copies the given flag onto that new instance.
 */
package com.meldalin.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 课程学习、任务审核用的播放器：没看完的视频不能拖动进度，全屏时带上这个设置
 */
public class LandVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * 是否可以拖动进度
     */
    private boolean canProgress = true;

    public LandVideoPlayer(Context context) {
        super(context);
    }

    /**
     * 全屏时复制播放器用
     */
    public LandVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is stored on this instance only; the fullscreen copy gets its own value through
     * startWindowFullscreen.
     */
    public void setCanProgress(boolean canProgress) {
        this.canProgress = canProgress;
    }

    /**
     * 相当于点击开始按钮：未开始时开始播放，播放中暂停，暂停时继续
     */
    public void clickStart() {
        clickStartIcon();
    }

    /**
     * 全屏播放
     *
     * @param actionBar   是否隐藏 actionBar
     * @param statusBar   是否隐藏 statusBar
     * @param canProgress 全屏播放器是否可以拖动进度
     * @return 全屏播放器
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar, boolean canProgress) {
        // The cast expects the library's fullscreen player to be this same class, built through
        // the (Context, Boolean) constructor; any other type throws ClassCastException here.
        LandVideoPlayer full = (LandVideoPlayer) startWindowFullscreen(context, actionBar, statusBar);
        full.setCanProgress(canProgress);
        return full;
    }
}
