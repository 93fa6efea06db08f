// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A video view: a black frame with a top bar (back button, title) and a fullscreen button. It
 * keeps what it is given (URL, title) and a play state and position, but shows no picture: the
 * position moves only by setSeekOnStart. Fullscreen is a copy of the player laid over the
 * activity's content; the screens go back with GSYVideoManager.backFromWindowFull.
 */
public abstract class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;

    protected String mUrl;
    protected boolean mCache;
    protected String mTitle;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    /** Position in milliseconds. */
    protected long mCurrentPosition;
    /** Where the next start begins, in milliseconds; -1 for the beginning. */
    protected long mSeekOnStart = -1;
    protected boolean mRotateWithSystem = true;
    protected boolean mIfCurrentIsFullscreen;
    protected GSYSampleCallBack mVideoAllCallBack;
    /** For the full-window copy: the player it was made from. */
    protected GSYVideoPlayer mOriginPlayer;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param fullFlag whether this is the full-window copy
     */
    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int buttonSize = (int) (40 * getResources().getDisplayMetrics().density);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        top.addView(mBackButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mFullscreenButton = new ImageView(context);
        addView(mFullscreenButton, new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Sets the video; the player goes back to its normal (not started) state.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        mCurrentState = CURRENT_STATE_NORMAL;
        mCurrentPosition = 0;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Starts the video, at the setSeekOnStart position if one was given. It becomes the
     * manager's video; another one that was playing is reset.
     */
    public void startPlayLogic() {
        GSYVideoPlayer playing = GSYVideoManager.instance().listener();
        if (playing != null && playing != this) {
            playing.onVideoReset();
        }
        mCurrentPosition = mSeekOnStart > 0 ? mSeekOnStart : 0;
        mSeekOnStart = -1;
        // This stub becomes playing at once. The library first goes through a preparing state and
        // plays only once the media is prepared.
        mCurrentState = CURRENT_STATE_PLAYING;
        GSYVideoManager.instance().setListener(this);
    }

    /**
     * The start button: starts, pauses or resumes.
     */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    /**
     * Back to the normal (not started) state.
     */
    public void onVideoReset() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mCurrentPosition = 0;
    }

    /**
     * @return the position in milliseconds while started (playing or paused), otherwise 0
     */
    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            return mCurrentPosition;
        }
        return 0;
    }

    /**
     * @param seekOnStart where the next start begins, in milliseconds
     */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /**
     * Playback rate. Nothing plays, so the rate changes nothing.
     */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
    }

    // Options for lists, gestures, audio focus and animation: no effect here.

    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /**
     * Lays a full-window copy of this player (same class, made with the (Context, Boolean)
     * constructor) over the activity's content. The copy takes the video, state and position,
     * and becomes the manager's video if this one was. The action bar and status bar are left
     * as they are.
     *
     * @return the copy
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        full.mOriginPlayer = this;
        full.setUp(mUrl, mCache, mTitle);
        full.mCurrentState = mCurrentState;
        full.mCurrentPosition = mCurrentPosition;
        full.mRotateWithSystem = mRotateWithSystem;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        return full;
    }

    /**
     * For the full-window copy: removes it and hands the state and position back to the player
     * it was made from, which then reports onQuitFullscreen.
     */
    public void onBackFullscreen() {
        ((ViewGroup) getParent()).removeView(this);
        mOriginPlayer.mCurrentState = mCurrentState;
        mOriginPlayer.mCurrentPosition = mCurrentPosition;
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(mOriginPlayer);
        }
        if (mOriginPlayer.mVideoAllCallBack != null) {
            mOriginPlayer.mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, mOriginPlayer);
        }
    }

    /**
     * @return the full-window copy shown in the activity, or null
     */
    public GSYVideoPlayer getFullWindowPlayer() {
        View full = ((Activity) getContext()).findViewById(GSYVideoManager.FULLSCREEN_ID);
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    /**
     * @return the full-window copy if there is one, otherwise this player
     */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /**
     * The screen turned: landscape goes fullscreen, portrait leaves it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen() && getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (getFullWindowPlayer() != null) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }
}
