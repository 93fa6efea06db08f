/*
 * Shows a free video's detail screen. initView reads the "code" extra and configures the player.
 * loadData fetches the video for that code and, on success, showVideo fills the text fields,
 * teacher info and cover, then starts playback. The state overlay is injected over layout, so
 * loading, empty and retry states cover the page. Lifecycle overrides forward pause, resume and
 * release to the GSY manager, and a back press first leaves fullscreen before closing the screen.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomeFreeVideoBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 免费视频详情（专家访谈、公益课程）：按 "code" 取视频，播放并显示标题、观看数、时长、讲师和简介
 */
public class HomePublicInfoActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_player)
    SVideoPlayer videoPlayer;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_watch_num)
    TextView tvWatchNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_teacher)
    ImageView ivTeacher;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_station)
    TextView tvTeacherStation;
    @BindView(R.id.tv_resume)
    TextView tvResume;

    private String code;

    @Override
    protected void initView() {
        // Kept for loadData, which passes it unchanged to the request.
        code = getStringExtra("code");
        tvTitle.setText("视频详情");
        // 标题栏在播放器外面，播放器自己的标题和返回键不显示
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the action bar and hides the status bar in fullscreen.
                videoPlayer.startWindowFullscreen(HomePublicInfoActivity.this, false, true);
            }
        });
    }

    @Override
    protected void loadData() {
        // The loading state appears before the request, and the observer replaces it with content,
        // empty or retry.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        // Runs the request on an IO thread and delivers results on the main thread, where views
        // may be touched.
        RetrofitManager.getInstance().getApiService().freeVideo(token, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<HomeFreeVideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<HomeFreeVideoBean> value) {
                        // The content state is set first and then replaced by the empty state if
                        // the response failed or carried no data.
                        mStateView.showContent();
                        if (value.isIsSuccess() && value.getData() != null) {
                            showVideo(value.getData());
                        } else {
                            showToast(value.getMsg());
                            mStateView.showEmpty("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error ends in the retry message; nothing here runs loadData again.
                        mStateView.showRetry("网络加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showVideo(HomeFreeVideoBean bean) {
        tvClassName.setText(bean.title);
        // For example, a watchNum of 120 shows "120次观看".
        tvWatchNum.setText(bean.watchNum + "次观看");
        tvTime.setText(bean.videoTime);
        tvResume.setText(bean.resume);
        // When no teacher info is sent, the teacher views keep their layout defaults.
        if (bean.teacherInfo != null) {
            tvTeacherName.setText(bean.teacherInfo.teacherName);
            tvTeacherStation.setText(bean.teacherInfo.teacherStation);
            ViewUtils.setImageRoundUrl(this, ivTeacher, bean.teacherInfo.teacherPhoto, 24);
        }
        //封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewUtils.setImageRoundUrl(this, imageView, bean.coverUrl, 0);
        videoPlayer.setThumbImageView(imageView);
        // The true argument asks the library to cache the video while it plays.
        videoPlayer.setUp(bean.videoUrl, true, bean.title);
        // Playback starts as soon as the data arrives, without a user tap.
        videoPlayer.startPlayLogic();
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
        // Releases every player the manager tracks, not only this screen's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_public_info;
    }
}
