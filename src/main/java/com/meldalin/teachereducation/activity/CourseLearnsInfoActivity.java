package com.meldalin.teachereducation.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.exoplayer2.SeekParameters;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.TimeUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.LandVideoPlayer;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.library.widget.TheoryOptionManager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UserDCQueryAdapter;
import com.meldalin.teachereducation.bean.AudioProgressBean;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.StudyPayDcInfoBean;
import com.meldalin.teachereducation.bean.StudyTaskDetailBean;
import com.meldalin.teachereducation.bean.StudyTheoryTestBean;
import com.meldalin.teachereducation.bean.UserDCQueryBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class CourseLearnsInfoActivity extends BaseActivity {
    public static final String TAG = "CourseLearnsInfoActivity";
    @BindView(R.id.video_player)
    LandVideoPlayer detailPlayer;
    @BindView(R.id.detail_player)
    SVideoPlayer detailPlayer1;
    @BindView(R.id.layout)
    LinearLayout layout;
    private String classCode, taskCode;
    @BindView(R.id.ll_video_button)
    LinearLayout llVideoBtoon;
    @BindView(R.id.ll_single_button)
    LinearLayout llButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_double)
    TextView tvDoubleVideo;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    private StudyTaskDetailBean studyTaskDetailBean;
    private int taskDimension; // 任务维度（数值从小到大，1：识 2：证 3：技）   1:只能识 2:继续证技   3：跳转到证技页
    /**
     * payDcNum is the DC cost of one test and is also sent to studyTheoryTest, so it is reset to 0
     * for free attempts; userDcNum is the balance returned by studyPayDcInfo; approvalFreeNum,
     * parsed from the task detail, decides whether the test needs payment at all, and above 0 it
     * does not.
     */
    private int payDcNum = 0, userDcNum = 0, approvalFreeNum;
    /**
     * Request code passed when opening the single-choice and question-and-answer test screens.
     */
    private final int testRequestCode = 110;
    /**
     * Created in initPlay for detailPlayer, disabled until onPrepared, toggled by the fullscreen
     * lock and released in onDestroy.
     */
    private OrientationUtils orientationUtils;

    /**
     * Cover view for the player; it starts transparent and receives the task's cover image once
     * loadData succeeds.
     */
    private ImageView imageView;
    /**
     * Set when the player reports onPrepared; onConfigurationChanged only forwards rotations once
     * it is true.
     */
    private boolean isPlay;
    private boolean isPause;

    private String taskAudio;//课程视频播放地址
    private String userTaskCode;//用户的任务id
    private String videoStatus;//视频状态 值域 0：未完成 1：已完成
    private String nextTaskCode;//下一任务编码
    private String enableExam;//是否启用技能考试 值域 0：继续证-识 1：跳转到证-技考试
    private String hasTest;//是否需要做测试题


    /**
     * Serial string from the task detail, sent to studyTheoryTest and handed to
     * CourseSkillsTestActivity.
     */
    private String serialStr;
    /**
     * Holds whichever dialog was built last; every button listener dismisses it through this field
     * before any next dialog replaces it, so one dialog is open at a time.
     */
    private CustomDialog dialog;
    /**
     * Recreated on each showPayDCDialog call; loadDCQuery writes the default selection into
     * whichever instance is current.
     */
    private UserDCQueryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_learns_info;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        // Codes from the launching intent; taskCode is later replaced by the server's value, and
        // by nextTaskCode when moving to the next lesson.
        classCode = getStringExtra("classCode");
        taskCode = getStringExtra("taskCode");
        tvTitle.setText("课程学习详情");
        initPlay();
        // Turns off hardware MediaCodec decoding for GSY playback, so videos are decoded in
        // software.
        GSYVideoType.disableMediaCodec();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the codes are refreshed here; nothing in this method reloads the task detail.
        super.onNewIntent(intent);
        classCode = getStringExtra("classCode");
        taskCode = getStringExtra("taskCode");
    }

    /**
     * True while the video is unfinished: the bottom button ignores taps and shows the dimmed
     * background, and the fullscreen call receives false as its last argument. Cleared on
     * auto-completion, or in loadData when an exam is enabled or a test was already passed.
     */
    private boolean isNoClick;

    /**
     * Builds the player once: the callback set handles prepare, completion and fullscreen exit,
     * the lock listener gates orientation, and a progress listener drives periodic reports.
     */
    private void initPlay() {
        // Placeholder thumbnail; loadData later loads the cover into this same view and
        // re-attaches it.
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.transparent);

        // Orientation tracking starts off so the screen does not rotate before the video is
        // prepared.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures, auto-rotation and the fullscreen animation are off and the URL is left
        // empty; loadData supplies the real URL through setUp once the task detail arrives.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setRotateWithSystem(true)
                .setIsTouchWigetFull(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl("")
                .setCacheWithPlay(false)
                .setSurfaceErrorPlay(false)
                .setVideoTitle("")
                .setLooping(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                        // From here on, rotation follows the system setting.
                        orientationUtils.setEnable(detailPlayer.isRotateWithSystem());
                        isPlay = true;

                        // Sends a first progress report as soon as the video is ready to play.
                        loadTaskProgress("0");

                        // With ExoPlayer as the engine, seeks snap to the next sync frame instead
                        // of the exact position.
                        if (detailPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) detailPlayer.getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                            Debuger.printfError("***** setSeekParameter **** ");
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen puts the orientation helper back to portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Marks the video finished before reporting, so this report carries overed
                        // = 1; the player is reset before the report is sent.
                        videoStatus = "1";
                        //调用加载任务进度接口
                        detailPlayer.onVideoReset();
                        loadTaskProgress("0");
                        // Playing to the end unlocks the bottom button and gives it the active
                        // background.
                        isNoClick = false;
                        tvNext.setBackgroundResource(R.drawable.ic_radius24_button_blue);
                        // If playback ended in fullscreen, the fullscreen player is reset as well;
                        // getCurPlay returns it when it exists.
                        if (getCurPlay().getCurrentPlayer().isIfCurrentIsFullscreen()) {
                            getCurPlay().onVideoReset();
                        }
                    }

                    @Override
                    public void onComplete(String url, Object... objects) {
                        super.onComplete(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking fullscreen freezes orientation changes and unlocking re-enables
                        // them.
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                LogUtils.e("-progress-", "progress=" + progress + "-secProgress=" + secProgress + "-currentPosition=" + currentPosition + "-duration=" + duration);
                //当duration大于1分钟时，每分钟上报一次进度
                if (duration > 1000 * 60) {
                    LogUtils.e("-push-", "-currentPosition=" + currentPosition);
                    // Videos longer than one minute report once per new whole minute: at
                    // currentPosition 125000 ms the minute index is 2, so with lastMin 1 a report
                    // goes out and lastMin becomes 2, and later ticks in that minute send nothing.
                    // Shorter videos rely on the other report points.
                    if (currentPosition / (1000 * 60) > lastMin) {
                        loadTaskProgress("0");
                        lastMin = currentPosition / (1000 * 60);
                        LogUtils.e("-pushgrogress-", "-lastMin=" + lastMin);

                    }
                }
            }
        }).build(detailPlayer);

        // Fullscreen button rotates to landscape first, then opens the fullscreen window; the last
        // argument is the inverse of isNoClick, so an unfinished video enters fullscreen with
        // false.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(CourseLearnsInfoActivity.this, true, true, !isNoClick);
            }
        });
    }

    /**
     * Current playback rate, kept in step with the label on tvDoubleVideo by setVideoSpeed.
     */
    private float speed = 1.0f;

    /**
     * Applies a rate such as 1.5 to detailPlayer and shows the given label on the speed button.
     */
    private void setVideoSpeed(float rate, String txtInfo) {
        speed = rate;
        detailPlayer.setSpeedPlaying(speed, true);
        tvDoubleVideo.setText(txtInfo);
    }

    /**
     * 视频断点时间（秒）
     */
    private int prevStudyTime = 0;

    /**
     * Posts a progress report for the current task and ignores the response, errors included.
     * restart "1" signals a fresh start and always sends time 0; any other value sends the player
     * position in whole seconds, so 95300 ms becomes 95.
     */
    private void loadTaskProgress(String restart) {
        long time = detailPlayer.getCurrentPositionWhenPlaying() / 1000;
        String token = SPUtils.getToken(this);
        JsonObject object = new JsonObject();
        object.addProperty("taskAudio", taskAudio);//课程地址
        object.addProperty("overed", videoStatus);//视频状态 值域 0：未完成 1：已完成
        object.addProperty("time", StringUtils.checkValSames("1", restart) ? 0 : time);//视频止步位置
        object.addProperty("userTaskCode", userTaskCode);//用户的任务id
        object.addProperty("restart", restart);//是否重新开始学习

        // The body is the JSON object's text, sent together with the saved token.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitManager.getInstance().getApiService().taskAudioProgress(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<AudioProgressBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<AudioProgressBean> baseBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void loadData() {
        // Shows loading until the detail request returns; a failed request, an unsuccessful
        // response or empty data all end in the empty state.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().studyTaskDetail(token, classCode, taskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StudyTaskDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<StudyTaskDetailBean> baseBean) {
                        mStateView.showContent();
                        if (baseBean.isIsSuccess()) {
                            studyTaskDetailBean = baseBean.getData();
                            if (studyTaskDetailBean != null) {
                                // The server's task code replaces the one from the intent and is
                                // what the theory and skills tests receive.
                                taskCode = studyTaskDetailBean.taskCode;
                                tvName.setText(studyTaskDetailBean.taskName);
                                tvTime.setText("授课教师：" + studyTaskDetailBean.taskTeacher + " 丨 课程时长：" + studyTaskDetailBean.taskDuration);
                                tvDesc.setText(studyTaskDetailBean.taskDesc);
                                taskDimension = studyTaskDetailBean.taskDimension;
                                serialStr = studyTaskDetailBean.serialStr;
                                //视频状态 值域 0：未完成 1：已完成
                                isNoClick = StringUtils.checkValSames(studyTaskDetailBean.videoStatus, "0");
                                // videoStatus "0" (unfinished) locks the bottom button, and the
                                // same flag goes to the player's setCanProgress.
                                detailPlayer.setCanProgress(!isNoClick);
                                //视频断点时间
                                if (StringUtils.isNotEmpty(studyTaskDetailBean.prevStudyTime)) {
                                    // prevStudyTime is in seconds; only a value above 0 shows the
                                    // continue/restart bar, so "90" shows a continue label with 90
                                    // seconds formatted, while "0" or an empty string hides the
                                    // bar.
                                    prevStudyTime = StringUtils.string2Int(studyTaskDetailBean.prevStudyTime);

                                    //断点时间大于0时，显示继续学习
                                    if (prevStudyTime > 0) {
                                        llVideoBtoon.setVisibility(View.VISIBLE);
                                        tvContinue.setText("继续学习" + TimeUtils.getSecond2Time(studyTaskDetailBean.prevStudyTime));
                                    } else {
                                        llVideoBtoon.setVisibility(View.GONE);
                                    }
                                } else {
                                    llVideoBtoon.setVisibility(View.GONE);
                                }

                                // Free attempt count; showTestRemindDialog skips payment whenever
                                // it is above 0.
                                approvalFreeNum = StringUtils.string2Int(studyTaskDetailBean.approvalFreeNum);
                                // The coupon line is shown only for a positive count.
                                if (studyTaskDetailBean.testCouponNum > 0) {
                                    tvCouponNum.setText("您还有" + studyTaskDetailBean.testCouponNum + "张免费测验券");
                                    tvCouponNum.setVisibility(View.VISIBLE);
                                } else {
                                    tvCouponNum.setText("您还有0张免费测验券");
                                    tvCouponNum.setVisibility(View.GONE);
                                }


                                // These values feed every progress report that follows.
                                taskAudio = studyTaskDetailBean.taskAudio;
                                userTaskCode = studyTaskDetailBean.userTaskCode;
                                videoStatus = studyTaskDetailBean.videoStatus;
                                detailPlayer.setUp(taskAudio, true, " ");

                                //增加封面
                                ViewUtils.setImageRoundUrl(CourseLearnsInfoActivity.this, imageView, studyTaskDetailBean.taskAudioFace, 0);
                                // Re-attaches the cover view after its image request has been
                                // issued.
                                detailPlayer.setThumbImageView(imageView);

                                enableExam = studyTaskDetailBean.enableExam;
                                hasTest = studyTaskDetailBean.hasTest;
                                nextTaskCode = studyTaskDetailBean.nextTaskCode;

                                // Button mode, first match wins: enableExam "1" means exam
                                // application and is always enabled; hasTest "1" means an
                                // after-class test, enabled early and labelled as a retake when
                                // status shows a pass (2, 3 or 4); otherwise a non-empty
                                // nextTaskCode gives a next-lesson button; with none of these the
                                // bar is hidden.
                                if (StringUtils.checkValSames("1", enableExam)) {
                                    llButton.setVisibility(View.VISIBLE);
                                    tvNext.setText("申请考试");
                                    isNoClick = false;
                                } else if (StringUtils.checkValSames("1", hasTest)) {
                                    // status：用户训练历史状态 值域 2：识(通过) 3：证(通过) 4：技(通过)
                                    boolean isPass = StringUtils.checkValSames("2", studyTaskDetailBean.status) || StringUtils.checkValSames("3", studyTaskDetailBean.status) || StringUtils.checkValSames("4", studyTaskDetailBean.status);
                                    if (isPass) {
                                        isNoClick = false;
                                        tvNext.setText("再次测验");
                                    } else {
                                        tvNext.setText("课后测验");
                                    }
                                    llButton.setVisibility(View.VISIBLE);
                                } else if (StringUtils.isNotEmpty(nextTaskCode)) {
                                    tvNext.setText("下一节");
                                    tvNext.setBackgroundResource(R.drawable.ic_radius24_button_blue_30);
                                    llButton.setVisibility(View.VISIBLE);
                                } else {
                                    llButton.setVisibility(View.GONE);
                                }
                                // The final background follows isNoClick alone, dimmed while
                                // locked and full blue otherwise, replacing the one set in the
                                // next-lesson branch.
                                tvNext.setBackgroundResource(isNoClick ? R.drawable.ic_radius24_button_blue_30 : R.drawable.ic_radius24_button_blue);

                            } else {
                                mStateView.showEmpty();
                            }
                        } else {
                            // Server-side failure: its message is shown and the page switches to
                            // the empty state.
                            showToast(baseBean.getMsg());
                            mStateView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showEmpty();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests the test questions, sending payDcNum as text; callers set it to 0 for free attempts
     * or to the cost returned by loadPayDcInfo.
     */
    public void loadTheoryTest() {
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().studyTheoryTest(token, "" + payDcNum, this.serialStr, this.taskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StudyTheoryTestBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<StudyTheoryTestBean> baseBean) {
                        mStateView.showContent();
                        if (baseBean.isIsSuccess()) {
                            StudyTheoryTestBean studyTheoryTestBean = baseBean.getData();
                            if (studyTheoryTestBean != null) {

                                List<StudyTheoryTestBean.SubjectListDTO> subjectList = studyTheoryTestBean.subjectList;
                                // The whole test bean and both codes are stored in the
                                // TheoryOptionManager singleton before any test screen opens.
                                TheoryOptionManager.getInstance().setTheoryTestBean(studyTheoryTestBean);
                                TheoryOptionManager.getInstance().setClassCode(classCode);
                                TheoryOptionManager.getInstance().setTaskCode(taskCode);

                                if (subjectList != null && subjectList.size() > 0) {
                                    // Only the first question's type picks the opening screen,
                                    // which starts at position 0: 1 single choice, 2 multiple
                                    // choice, 3 question and answer; any other type opens nothing,
                                    // as does an empty list.
                                    String subjectType = subjectList.get(0).subjectType; //subjectType：题目类型 (值域： 1：单选 2：多选 3：问答)
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", 0);
                                    if (StringUtils.checkValSames("1", subjectType)) {
                                        openActivity(CourseSingleTestActivity.class, bundle, testRequestCode);
                                    } else if (StringUtils.checkValSames("2", subjectType)) {
                                        // Multiple choice opens without the test request code,
                                        // unlike the other two types.
                                        openActivity(CourseMultiSelectTestActivity.class, bundle, false);
                                    } else if (StringUtils.checkValSames("3", subjectType)) {
                                        openActivity(CourseEditTestActivity.class, bundle, testRequestCode);
                                    }

                                }
                            }

                        } else {
                            showToast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the loading state is cleared with no message.
                        mStateView.showContent();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 课程（考试）测验前先要扣费
     */
    public void loadPayDcInfo() {
        // Fetches the DC cost and the user's balance for this user task, stores both in fields and
        // opens the payment sheet; nothing opens on an unsuccessful response or empty data.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().studyPayDcInfo(token, userTaskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StudyPayDcInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<StudyPayDcInfoBean> baseBean) {
                        mStateView.showContent();
                        if (baseBean.isIsSuccess()) {
                            if (baseBean.getData() != null) {
                                payDcNum = StringUtils.string2Int(baseBean.getData().payDcNum);
                                userDcNum = StringUtils.string2Int(baseBean.getData().userDcNum);
                                showPayDialog(payDcNum, userDcNum);
                            }
                        } else {
                            showToast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shared with UserDCQueryAdapter and refilled in place, so an adapter built on it sees later
     * results.
     */
    private final List<UserDCQueryBean.CombosDTO> listDCQuery = new LinkedList<>();


    /**
     * Loads the user's DC combos; a non-empty result replaces the list and preselects the first
     * combo, while an empty one leaves the list as it was.
     */
    private void loadDCQuery() {
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().myDCQuery(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserDCQueryBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<UserDCQueryBean> baseBean) {
                        if (baseBean.isIsSuccess()) {
                            UserDCQueryBean data = baseBean.getData();
                            List<UserDCQueryBean.CombosDTO> combos = data.combos;
                            if (combos != null && combos.size() > 0) {
                                listDCQuery.clear();
                                listDCQuery.addAll(combos);
                                UserDCQueryBean.CombosDTO comboDTO = listDCQuery.get(0);
                                adapter.setDcComboCode(comboDTO.dcComboCode);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            showToast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Bottom sheet showing balance and cost. Pay with too little balance, say 3 DC against a cost
     * of 5, opens the top-up reminder; with enough, the test loads only when taskDimension is 1,
     * the only dimension whose button reaches this sheet. Buy goes straight to the combo picker.
     */
    private void showPayDialog(int payDcNum, int userDcNum) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_test_dc, null);
        TextView tvDcNum = view.findViewById(R.id.tv_dc_num);
        TextView tvDcPay = view.findViewById(R.id.tv_dc_pay_num);
        tvDcNum.setText("" + userDcNum);
        tvDcPay.setText("-" + payDcNum);
        dialog = new CustomDialog.Builder(context).cancelTouchout(false).view(view).widthpx(-1).heightpx(-1).setGravity(Gravity.BOTTOM).style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).addViewOnclick(R.id.tv_go_buydc, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        //跳转购买DC
                        showPayDCDialog();
                    }
                })
                .addViewOnclick(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (userDcNum < payDcNum) {
                            showPayRemindDialog();
                        } else {
                            // taskDimension：任务维度（数值从小到大，1：识 2：证 3：技）   1:只能识 2:继续证技   3：跳转到证技页
                            if (taskDimension == 1) {
                                //调用测试接口
                                loadTheoryTest();
                            }
                        }
                    }
                }).build();

        dialog.show();
    }


    /**
     * Combo picker: builds a fresh adapter over the shared list in a three-column grid. Pay opens
     * OrdersPayActivity with the chosen combo code and type "2" only when a code is selected; the
     * balance shown is userDcNum, which stays 0 until loadPayDcInfo has run.
     */
    private void showPayDCDialog() {
        // Called before the adapter exists; its result is delivered on the main-thread scheduler
        // after this method returns, by which time adapter below is assigned.
        loadDCQuery();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_dc_selecte, null);
        TextView tvDcNum = view.findViewById(R.id.tv_dc_num);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        adapter = new UserDCQueryAdapter(listDCQuery);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // Tapping a cell marks that combo as selected and redraws the grid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                UserDCQueryBean.CombosDTO comboDTO = listDCQuery.get(position);
                adapter.setDcComboCode(comboDTO.dcComboCode);
                adapter.notifyDataSetChanged();
            }
        });

        tvDcNum.setText("" + userDcNum);
        dialog = new CustomDialog.Builder(context).cancelTouchout(false).view(view).widthpx(-1).heightpx(-2).style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).addViewOnclick(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        //跳转支付
                        if (StringUtils.isNotEmpty(adapter.getDcComboCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", adapter.getDcComboCode());
                            bundle.putString("type", "2");
                            openActivity(OrdersPayActivity.class, bundle, false);
                        }
                    }
                })
                .build();

        dialog.show();
    }

    /**
     * Low-balance notice whose confirm button leads to the combo picker.
     */
    private void showPayRemindDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);

        tvDialogTitle.setText("提示");
        tvMsg.setText("您的DC能量不足，请充值。");
        tvRemark.setText("  ");
        dialog = new CustomDialog.Builder(context).cancelTouchout(false).view(view).widthpx(-1).heightpx(-2).style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        //跳转购买DC页面
                        showPayDCDialog();
                    }
                }).build();

        dialog.show();
    }

    /**
     * Warns that starting the test uses one attempt. Confirm goes straight to loadTheoryTest with
     * payDcNum 0 when free attempts remain, otherwise to the paid path through loadPayDcInfo.
     */
    private void showTestRemindDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        TextView tvOk = view.findViewById(R.id.bt_ok);

        tvDialogTitle.setText("提示");
        tvMsg.setText("开始测验后，会消耗您一次答题机\n会，请您认真作答。");
        tvRemark.setText("  ");
        tvOk.setText("开始作答");

        dialog = new CustomDialog.Builder(context).cancelTouchout(false).view(view).widthpx(-1).heightpx(-2).style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        //跳转页面
                        if (approvalFreeNum > 0) {
                            // A free attempt must not send a cost left over from an earlier
                            // payment lookup.
                            payDcNum = 0;
                            loadTheoryTest();
                        } else {
                            loadPayDcInfo();
                        }
                    }
                }).build();

        dialog.show();
    }


    /**
     * Click handler for the title back arrow, restart, continue, speed and next buttons.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_restart, R.id.tv_continue, R.id.tv_next, R.id.tv_double})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_restart:
                //重新学习
                loadTaskProgress("1");
                // The server is told to restart first (time 0), then playback begins from the
                // start and the resume bar hides.
                detailPlayer.setPlayPosition(0);
                detailPlayer.clickStart();
                llVideoBtoon.setVisibility(View.GONE);
                break;
            case R.id.tv_continue:
                //继续学习
                detailPlayer.setPlayPosition(0);
                // Resumes from the saved breakpoint: 90 seconds becomes a 90000 ms start seek, and
                // the long literal keeps the product in long arithmetic.
                detailPlayer.setSeekOnStart(prevStudyTime * 1000L);
                detailPlayer.startPlayLogic();
                llVideoBtoon.setVisibility(View.GONE);
                break;
            case R.id.tv_double:
                showPop();
                break;
            case R.id.tv_next:
                // Ignored while the video is unfinished. An enabled exam opens the registration
                // screen with userClassCode; otherwise a test on dimension 1 goes through the
                // attempt warning and payment chain, a test on any other dimension opens the
                // skills test with serialStr and taskCode, and without a test a non-empty
                // nextTaskCode reloads this screen.
                if (!isNoClick) {
                    // enableExam：是否启用技能考试 值域 0：继续证-识 1：跳转到证-技考试
                    if (StringUtils.checkValSames("1", enableExam)) {
                        //申请考试
                        Bundle bundle = new Bundle();
                        bundle.putString("userClassCode", studyTaskDetailBean.userClassCode);
                        openActivity(CourseTestRegistrationActivity.class, bundle, false);
                    } else {
                        // hasTest：是否需要做测试题
                        if (StringUtils.checkValSames("1", hasTest)) {
                            // taskDimension：任务维度（数值从小到大，1：识 2：证 3：技）   1:只能识 2:继续证技   3：跳转到证技页
                            if (taskDimension == 1) {
                                showTestRemindDialog();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("serialStr", serialStr);
                                bundle.putString("taskCode", taskCode);
                                openActivity(CourseSkillsTestActivity.class, bundle, false);
                            }
                        } else {
                            if (StringUtils.isNotEmpty(nextTaskCode)) {
                                // The next task replaces taskCode and the page reloads in place,
                                // keeping classCode.
                                taskCode = nextTaskCode;
                                loadData();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Speed menu dropped below the speed label; each choice applies its rate, updates the label
     * and closes the popup.
     */
    private void showPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_double_layout, null);
        TextView tvPop05 = popView.findViewById(R.id.tv_pop_05);
        TextView tvPop10 = popView.findViewById(R.id.tv_pop_10);
        TextView tvPop15 = popView.findViewById(R.id.tv_pop_15);
        TextView tvPop20 = popView.findViewById(R.id.tv_pop_20);
        CustomPopWindow assisitPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create();

        tvPop05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoSpeed(0.5f, "0.5倍速");
                assisitPopWindow.dissmiss();
            }
        });

        tvPop10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoSpeed(1.0f, "1.0倍速");
                assisitPopWindow.dissmiss();
            }
        });

        tvPop15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoSpeed(1.5f, "1.5倍速");
                assisitPopWindow.dissmiss();
            }
        });

        tvPop20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoSpeed(2.0f, "2.0倍速");
                assisitPopWindow.dissmiss();
            }
        });

        assisitPopWindow.showAsDropDown(tvDoubleVideo);
    }

    @Override
    public void onBackPressed() {
        // Back restores portrait first; if the player was fullscreen, leaving fullscreen consumes
        // the press and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        //保存学习进度
        loadTaskProgress("0");
        // Progress is reported before the player manager pauses, while the position is still
        // current.
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player and the orientation listener as the screen goes away.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Rotations reach the player only once playback has been prepared.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Whole minutes already reported by the progress listener; starting at 0 puts the first report
     * at the first full minute of a long video.
     */
    private long lastMin = 0;

    /**
     * Returns the fullscreen player when one exists, otherwise the inline player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }


}
