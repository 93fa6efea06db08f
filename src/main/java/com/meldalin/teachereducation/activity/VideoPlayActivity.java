/*
 * Plays one video in a screen with its own title bar. initView reads the stream address from the
 * "videoUrl" extra and a cover from "videoUrlFace", sets up the player and starts playback at
 * once. Playback state lives in the shared GSYVideoManager, so pause, resume and destroy are
 * passed on to it. The back key leaves window full screen before it closes the screen.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 视频播放：播放 "videoUrl" 的视频，"videoUrlFace" 为封面
 */
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_player)
    SVideoPlayer videoPlayer;

    @Override
    protected void initView() {
        tvTitle.setText("视频播放");
        // 标题栏在播放器外面，播放器自己的标题和返回键不显示
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        //增加封面
        ImageView imageView = new ImageView(this);
        // CENTER_CROP fills the player area with the cover and cuts off what overflows, so no bars
        // are left.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewUtils.setImageRoundUrl(this, imageView, getStringExtra("videoUrlFace"), 0);
        videoPlayer.setThumbImageView(imageView);
        // The boolean is GSY's flag for caching while playing. The title is a single space, and
        // the player's title view is hidden above anyway.
        videoPlayer.setUp(getStringExtra("videoUrl"), true, " ");

        // Replaces the player's own full-screen button handling. Full screen opens over this
        // activity with the action bar kept and the status bar hidden.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(VideoPlayActivity.this, false, true);
            }
        });
        // Must follow setUp, which supplies the URL that is played.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        //全屏时先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            // When backFromWindowFull reports it left full screen, the press is used up and the
            // activity stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is shared, so the player is released here rather than left holding the
        // stream after the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
