/*
 * Shows the skill requirements of one task: a top video, an optional bottom video, a three-column
 * picture grid and a text body, all filled from the taskRequire endpoint. initView reads the task
 * code from the launching intent and configures both players and the grid. loadData sends that
 * code, so it needs initView to have run first. The two players are set up the same way, and each
 * has its own OrientationUtils that stays disabled until that player reports onPrepared. Pause,
 * resume and destroy are forwarded to GSYVideoManager, and a back press first leaves fullscreen
 * before closing the activity.
 */
package com.meldalin.teachereducation.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.TeacherTaskJobPicAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.TeacherTaskRequireBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/***

****教师端任务要求——技能活动******

 */

public class TeacherTaskJobSkillActivity extends BaseActivity {
    /**
     * Used as the play tag of both players.
     */
    public static final String TAG = "TeacherTaskJobSkillActivity";

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.detail_player)
    SVideoPlayer detailPlayer;
    @BindView(R.id.bottom_player)
    SVideoPlayer bottomPlayer;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private TeacherTaskJobPicAdapter adapter;
    /**
     * Backing list of the picture adapter; cleared at the start of every loadData and filled from
     * the response's subject picture list.
     */
    private final List<String> subjectPicList = new ArrayList<>();
    /**
     * Read from the "taskCode" intent extra in initView and sent to taskRequire in loadData.
     */
    private String taskCode;

    //上半部分视频的播放器
    private ImageView imageView;
    private OrientationUtils orientationUtils;
    /**
     * Set to true by the onPrepared callback of either player, so it is shared by both.
     */
    private boolean isPlay;
    private boolean isPause;

    //下半部分视频的播放器
    private ImageView imageViewBottom;
    private OrientationUtils orientationUtilsBottom;

    /**
     * Data of the latest successful response; stays null until one arrives.
     */
    private TeacherTaskRequireBean requireBean;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_task_job_skills;
    }

    @Override
    protected void initView() {
        taskCode = getStringExtra("taskCode");
        tvTitle.setText("技能要求");

        initPlay();
        initBottomPlay();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Cell width for the three-column grid: 64 dp is subtracted from the screen width before
        // dividing by three, e.g. 1080 px screen and dp2px(64) = 192 px gives (1080 - 192) / 3 =
        // 296 px.
        int width = (ScreenUtils.screenWidthPixel(this) - (int)ScreenUtils.dp2px(64)) / 3;
        adapter = new TeacherTaskJobPicAdapter(subjectPicList);
        adapter.setImgWidth(width);

        recyclerView.setAdapter(adapter);

    }

    //播放器配置样式的设置
    private void initPlay() {
        // Thumbnail shown before playback; it starts transparent, and loadData later loads the
        // task cover image into it.
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.transparent);
        // 这两个的visibility，是false，true都可以（有标题返回键也可以），只是部分样式不同。
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //新的播放器
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // The URL is empty at build time and set later in loadData through setUp;
        // setNeedOrientationUtils(false) keeps rotation handling in the separate orientationUtils
        // field created at the end of this method.
        gsyVideoOptionBuilder.setThumbImageView(imageView).setIsTouchWiget(true).setRotateViewAuto(false)
                .setLockLand(false).setAutoFullWithSize(false).setShowFullAnimation(false).setNeedLockFull(true).setUrl("").setCacheWithPlay(false).setVideoTitle("")
                .setNeedOrientationUtils(false).setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Leaving fullscreen turns the screen back to portrait.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Locking the player disables rotation, and unlocking enables it again.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入全屏
                detailPlayer.startWindowFullscreen(TeacherTaskJobSkillActivity.this, false, true);
            }
        });

        detailPlayer.setPlayTag(TAG);
        detailPlayer.setPlayPosition(0);
        // These setters run after build and replace the builder's values: auto-full-with-size and
        // full animation go from false to true, and touch gestures from true to false.
        detailPlayer.setAutoFullWithSize(true);
        detailPlayer.setReleaseWhenLossAudio(false);
        detailPlayer.setShowFullAnimation(true);
        detailPlayer.setIsTouchWiget(false);
        //关闭自动旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
    }

    /**
     * Sets up bottomPlayer the same way initPlay sets up detailPlayer, with its own thumbnail and
     * OrientationUtils; only the isPlay flag is shared between the two.
     */
    private void initBottomPlay() {
        imageViewBottom = new ImageView(this);
        imageViewBottom.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageViewBottom.setImageResource(R.color.transparent);
        // 这两个的visibility，是false，true都可以（有标题返回键也可以），只是部分样式不同。
        bottomPlayer.getTitleTextView().setVisibility(View.GONE);
        bottomPlayer.getBackButton().setVisibility(View.GONE);

        //新的播放器
        GSYVideoOptionBuilder gsyVideoOptionBuilderD = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilderD.setThumbImageView(imageViewBottom).setIsTouchWiget(true).setRotateViewAuto(false)
                .setLockLand(false).setAutoFullWithSize(false).setShowFullAnimation(false).setNeedLockFull(true).setUrl("").setCacheWithPlay(false).setVideoTitle("")
                .setNeedOrientationUtils(false).setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtilsBottom.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtilsBottom != null) {
                    orientationUtilsBottom.backToProtVideo();
                }
            }
        }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtilsBottom != null) {
                    orientationUtilsBottom.setEnable(!lock);
                }
            }
        }).build(bottomPlayer);

        bottomPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入全屏
                bottomPlayer.startWindowFullscreen(TeacherTaskJobSkillActivity.this, false, true);
            }
        });

        bottomPlayer.setPlayTag(TAG);
        bottomPlayer.setPlayPosition(0);
        bottomPlayer.setAutoFullWithSize(true);
        bottomPlayer.setReleaseWhenLossAudio(false);
        bottomPlayer.setShowFullAnimation(true);
        bottomPlayer.setIsTouchWiget(false);
        //关闭自动旋转
        orientationUtilsBottom = new OrientationUtils(this, bottomPlayer);
        orientationUtilsBottom.setEnable(false);
    }

    @Override
    protected void loadData() {
        // Cleared before the request so repeated loads do not add the same pictures twice.
        subjectPicList.clear();

        //接口
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance()
                .getApiService()
                .taskRequire(token, taskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<TeacherTaskRequireBean>>() {
                    @Override public void onSubscribe(Disposable d) {

                    }
                    @Override public void onNext(BaseBean<TeacherTaskRequireBean> value) {
                        // Content is shown before the success check; the failure and null-data
                        // branches below replace it with the empty view.
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            requireBean = value.getData();
                            if (requireBean != null) {
                                // Without a task object the top player keeps the empty URL it was
                                // built with.
                                if (requireBean.task != null) {
                                    //先加载上半部分视频
                                    ViewUtils.setImageRoundUrl(TeacherTaskJobSkillActivity.this, imageView, requireBean.task.taskAudioFace);
                                    detailPlayer.setThumbImageView(imageView);
                                    detailPlayer.setUp(requireBean.task.taskAudio, true, " ");
                                }
                                if (requireBean.subject != null) {
                                    //如果有下半部分视频，就展示视频，没有，就不展示
                                    //视频播放地址
                                    if (StringUtils.isNotEmpty(requireBean.subject.subjectAudio)) {
                                        ViewUtils.setImageRoundUrl(TeacherTaskJobSkillActivity.this, imageViewBottom, requireBean.subject.subjectAudioFace);
                                        bottomPlayer.setThumbImageView(imageViewBottom);
                                        bottomPlayer.setUp(requireBean.subject.subjectAudio, true, " ");
                                        bottomPlayer.setVisibility(View.VISIBLE);
                                    } else { //如果相关视频地址没有，就不展示
                                        bottomPlayer.setVisibility(View.GONE);
                                    }

                                    //图片仍然是展示在下半部分的
                                    List<String> subjectPictureList = requireBean.subject.subjectPictureList;
                                    // Pictures are added only when the list is non-null and has at
                                    // least one entry; the adapter notify after this block redraws
                                    // the grid in every onNext outcome.
                                    if (subjectPictureList != null && subjectPictureList.size() > 0) {
                                        subjectPicList.addAll(subjectPictureList);
                                    }
                                    //内容也是展示在下半部分的
                                    tvContent.setText(requireBean.subject.subjectContent);
                                }

                            } else {
                                // A successful response with no data shows the empty view.
                                mStateView.showEmpty("暂无数据");
                            }
                        } else { //请求失败时提示错误信息并显示空布局
                            showToast(value.getMsg());
                            mStateView.showEmpty("暂无数据");
                        }
                        //通知
                        adapter.notifyDataSetChanged();
                    }
                    @Override public void onError(Throwable e) {
                        // A network error shows the empty view without a toast.
                        mStateView.showEmpty("暂无数据");
                    }
                    @Override public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Both players are turned back to portrait before the fullscreen check.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (orientationUtilsBottom != null) {
            orientationUtilsBottom.backToProtVideo();
        }
        // backFromWindowFull returns true when it closed a fullscreen window; the back press is
        // then consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is not in the foreground, and onResume
        // resumes it.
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
        // All players are released first, then both orientation listeners are detached.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (orientationUtilsBottom != null) {
            orientationUtilsBottom.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
