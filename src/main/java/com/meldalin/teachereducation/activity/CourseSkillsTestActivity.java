/*
 * Shows a skill test task (description, reference pictures, an optional sample video) and lets the
 * user upload a recorded video and submit it for review. loadData fetches the task and stores the
 * review status, past results and free-review count that decide which buttons show and what they
 * say. Picking a video leads from onActivityResult to loadUpVideo, which asks the server for
 * upload credentials. upVideo then builds the upload client, and its callback reports back through
 * mHandler; only a success message sets isUpSecceVideo, which the submit button requires.
 * Submitting passes through showTestRemindDialog: with free reviews left it calls loadSubmit
 * directly, otherwise it goes through loadPayDcInfo, showPayDialog and loadDCBuyNum before
 * loadSubmit, or into the top-up dialogs. All dialogs share the single dialog field, so each new
 * dialog replaces the reference its button handlers dismiss.
 */
package com.meldalin.teachereducation.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.permissiions.PermissionInterceptor;
import com.meldalin.library.utils.ExtractVideoInfoUtil;
import com.meldalin.library.utils.FileUtils;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.SelectorUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.CourseSkillTaskImgAdapter;
import com.meldalin.teachereducation.adapter.UserDCQueryAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.SkillSubjectBean;
import com.meldalin.teachereducation.bean.StudyPayDcInfoBean;
import com.meldalin.teachereducation.bean.UpCertificateBean;
import com.meldalin.teachereducation.bean.UserDCQueryBean;
import com.meldalin.teachereducation.bean.VideoPlayInfoBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseSkillsTestActivity extends BaseActivity {

    /**
     * Given to the player as its play tag in initPlay.
     */
    public static final String VTAG = "CourseSkillsTestActivity";
    @BindView(R.id.iv_video_img)
    ImageView ivVideoImg;//本地视频
    @BindView(R.id.rv_gridview3)
    RecyclerView recyclerView;
    @BindView(R.id.video_player)
    SVideoPlayer videoPlayer;
    @BindView(R.id.tv_commit)
    TextView tvCommit;//提交审核
    @BindView(R.id.tv_coupon_num)
    TextView tvNum;
    @BindView(R.id.tv_test_desc)
    TextView tvTestDesc;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_level_desc)
    TextView tvLevelDesc;
    @BindView(R.id.tv_update_video)
    TextView tvUpVideo;
    @BindView(R.id.fl_video)
    FrameLayout flTeskVideo;
    @BindView(R.id.fl_video_empty)
    FrameLayout flVideoEmpty;
    @BindView(R.id.cbox_agreement)
    CheckBox checkBox;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.fl_test_video)
    FrameLayout flTestVideo;
    private CourseSkillTaskImgAdapter adapter;
    /**
     * Read from the launching intent in initView and sent together with taskCode to the
     * skillSubject request in loadData.
     */
    private String serialStr;
    private SkillSubjectBean skillSubjectBean;//数据源
    /**
     * Set by loadData. A non-null result means the current video has a review outcome, so the
     * level panel is shown and the commit button reads as a resubmission.
     */
    private SkillSubjectBean.ResultDTO result;
    /**
     * A non-null lastResult makes loadData open showTaskRemaindDialog, which reads levelName and
     * feedback straight from this field.
     */
    private SkillSubjectBean.LastResultDTO lastResult;
    private SkillSubjectBean.SkillSubjectDTO skillSubjectDTO;
    private String taskCode;
    /**
     * Parsed from the task reply. A value above zero lets the submit confirmation call loadSubmit
     * without any DC payment.
     */
    private int approvalFreeNum;
    /**
     * Sent as classCode in the consumDc body built by loadDCBuyNum.
     */
    private String classCode;
    /**
     * Replaced by a new client on every upVideo call, including the rerun after a token expiry, so
     * the callback always acts on the latest client.
     */
    private VODUploadClientImpl uploader;
    /**
     * These six values are overwritten by each upCertificate reply in loadUpVideo. uploadAuth and
     * uploadAddress are handed to the client in onUploadStarted, and videoId is later sent as
     * audioUrl by loadSubmit.
     */
    private String securityToken;
    private String accessKeyId;
    private String accessKeySecret;
    private String videoId;
    private String uploadAddress;
    private String uploadAuth;
    /**
     * Path of a frame taken from the picked video. Once it is non-empty, tapping fl_video reopens
     * the video selector instead of playing the server video.
     */
    private String fastSelVideoImg;
    /**
     * Shared by every dialog builder in this class; each show method overwrites it, and the button
     * handlers dismiss whatever it holds at click time.
     */
    private CustomDialog dialog;
    private final HashMap<String, String> videoMap = new HashMap<String, String>();
    private final String TAG = "SkillsTest-";
    /**
     * The same list instance is given to the picture adapter, so loadData clears and refills it in
     * place and then calls notifyDataSetChanged.
     */
    private final List<String> subjectPicList = new ArrayList<String>();
    /**
     * DC cost of the review and the user's DC balance, both parsed from the studyPayDcInfo reply;
     * the balance is shown again in the top-up dialog.
     */
    private int payDcNum = 0;
    private int userDcNum = 0;
    /**
     * Created anew each time showPayDCDialog runs; loadDCQuery writes the default selection into
     * it.
     */
    private UserDCQueryAdapter dcComboAdapter;
    /**
     * Request code passed to the video selector and matched in onActivityResult.
     */
    private final int REQUEST_VIDEO_CODE = 180;
    /**
     * Directory into which loadUpVideo writes the preview frame extracted from the picked video.
     */
    private final String OutPutFileDirPath = Environment.getExternalStorageDirectory()
            + "/PictureSelector";
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    /**
     * The picked video. loadUpVideo reads its path, so it must be set before that method runs; a
     * token-expiry rerun reuses the same item.
     */
    private LocalMedia localMediaVideo;
    private String videoPath;
    /**
     * True only after the upload callback reports success through mHandler. It is reset when the
     * user starts picking a new video, so a previous upload cannot be submitted with a new pick.
     */
    private boolean isUpSecceVideo = false;
    /**
     * Message 2, sent on upload success, and message 3, sent on upload failure, change state.
     * Message 1 (progress) reaches this handler too but is ignored. It returns false, so no
     * further handling of the message is claimed.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 2) {
                // Message 2 takes down the loading view that loadUpVideo showed and turns the
                // commit button to its active background.
                mStateView.showContent();
                isUpSecceVideo = true;
                tvCommit.setBackgroundResource(R.drawable.ic_radius24_button_blue);
                showToast("上传成功");
            } else if (msg.what == 3) {
                mStateView.showContent();
                showToast("视频上传失败");
            }

            return false;
        }
    });
    /**
     * Created at the end of initPlay and kept disabled until onPrepared, so rotation only follows
     * the device once playback has started.
     */
    private OrientationUtils orientationUtils;
    private boolean isPlay;
    private boolean isPause;
    /**
     * Cover view for the sample player; loadData loads the sample cover into it and sets it as the
     * thumbnail again.
     */
    private ImageView imageView;
    /**
     * Holds the server's id of the user's uploaded video; it is resolved to a cover or play URL
     * through loadVideoUrl.
     */
    private String audioUrl;
    /**
     * Sent with loadSubmit and with the studyPayDcInfo query in loadPayDcInfo.
     */
    private String userTaskCode;
    /**
     * The value "1" is treated as under review: it blocks re-uploading, blocks submitting and
     * greys the commit button.
     */
    private String status;
    private String subjectAudioFace;
    private String subjectAudio;
    /**
     * The same list is held by dcComboAdapter; loadDCQuery clears and refills it so the adapter
     * shows the new combos.
     */
    private final List<UserDCQueryBean.CombosDTO> listDCQuery = new LinkedList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_skills_test;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    /**
     * Reads the intent extras that loadData and loadSubmit rely on, prepares the sample player,
     * and sets up a three-column grid for the task pictures.
     */
    @Override
    protected void initView() {
        tvTitle.setText("课后检测");
        serialStr = getStringExtra("serialStr");
        taskCode = getStringExtra("taskCode");
        initPlay();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Cell width is the screen width minus 64dp of margins, split in three. For example, a
        // 1080px screen at density 3 gives (1080 - 192) / 3 = 296px per picture.
        int imgWidth = (ScreenUtils.screenWidthPixel(this) - (int) ScreenUtils.dp2px(64f)) / 3;
        adapter = new CourseSkillTaskImgAdapter(subjectPicList);
        adapter.setImgWidth(imgWidth);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the viewer with a one-item list holding only the tapped picture, so
                // position 0 always points at it.
                String strImg = subjectPicList.get(position);
                List<String> strImgList = new ArrayList<>();
                strImgList.add(strImg);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("imageList", (ArrayList<String>) strImgList);
                openActivity(PhotosActivity.class, bundle, false);
            }
        });
    }

    /**
     * Sets up the sample video player once, with no source yet; loadData calls setUp with the real
     * address when the task defines a sample video.
     */
    private void initPlay() {
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.transparent);

        //增加封面
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch-seeking, auto-rotation, landscape lock and orientation handling are all off for
        // the inline player; the full-screen lock button is shown.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(false) //设置是否可以滑动调整 true:可滑动调节,false:禁止调节
                .setRotateViewAuto(false)//是否旋转
                .setLockLand(false)//全屏时是否锁定横屏
                .setAutoFullWithSize(false)//点击全屏是否按视频宽高比例来
                .setShowFullAnimation(false)//全屏动画
                .setNeedLockFull(true)//决定是否在全屏的播放器界面显示锁屏按键
                .setUrl("")
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setNeedOrientationUtils(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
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
                        //退出全屏后恢复竖屏
                        if (orientationUtils != null) {
                            // Null check guards against a quit-fullscreen callback arriving before
                            // orientationUtils exists.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            // While the full-screen lock is on, orientation following is disabled;
                            // unlocking turns it back on.
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(videoPlayer);

        // Replaces the player's default full-screen action with a direct call that keeps the
        // action bar and hides the status bar.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(CourseSkillsTestActivity.this, false, true);
            }
        });

        videoPlayer.setPlayTag(VTAG);
        videoPlayer.setPlayPosition(0);
        //全屏时按视频宽高比例决定方向
        videoPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        videoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        videoPlayer.setShowFullAnimation(true);
        //小屏时不触摸滑动
        videoPlayer.setIsTouchWiget(false);
        // Created after the builder has been applied, which is why the callbacks above check it
        // for null before use.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //是否可以旋转
        orientationUtils.setEnable(false);
    }

    /**
     * Builds a new upload client on each call and wires its callback. Progress, success, failure
     * and token expiry are posted to mHandler, because the callback is not assumed to run on the
     * main thread.
     */
    private void upVideo() {
        uploader = new VODUploadClientImpl(getApplicationContext());
        VODUploadCallback callback = new VODUploadCallback() {
            // Sends message 2 with the result text; mHandler only looks at the what code, marks
            // the upload as done and ends the loading view.
            public void onUploadSucceed(UploadFileInfo info, VodUploadResult result) {
                LogUtils.e("VODUploadCallback", "1");
                LogUtils.e("callback", "result" + result.toString());
                Message message = new Message();
                message.what = 2;
                message.obj = result.toString();
                mHandler.sendMessage(message);

            }

            // Posts message 3 to mHandler, which takes down the loading view shown by
            // loadUpVideo and tells the user. isUpSecceVideo stays false.
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                LogUtils.e("VODUploadCallback", "2");
                LogUtils.e("callback", "onfailed-" + message);
                mHandler.sendEmptyMessage(3);

            }

            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                // Percent done by integer division. For example, 5,000,000 of 20,000,000 bytes
                // gives 500,000,000 / 20,000,000 = 25.
                long vProgress = (uploadedSize * 100) / totalSize;
                LogUtils.e("VODUploadCallback", "3");
                LogUtils.e("callback", "onProgress ------------------ " + info.getStatus());
                LogUtils.e("callback", "onProgress----" + vProgress);
                Message message = new Message();
                message.what = 1;
                message.obj = vProgress + "";
                // arg1 carries the number of files the client currently lists; mHandler does not
                // act on message 1.
                message.arg1 = uploader.listFiles().size();

                mHandler.sendMessage(message);
            }

            public void onUploadTokenExpired() {
                LogUtils.e("VODUploadCallback", "4");
                LogUtils.e("callback", "onExpired");
                // On token expiry this stops the old client, then requests new credentials and runs
                // the whole upload again from loadUpVideo, on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploader.stop();
                        loadUpVideo();
                    }
                });
            }

            public void onUploadRetry(String code, String message) {
                LogUtils.e("VODUploadCallback", "5");
                LogUtils.e("callback", "onUploadRetry");
            }

            public void onUploadRetryResume() {
                LogUtils.e("VODUploadCallback", "6");
                LogUtils.e("callback", "onUploadRetryResume");
            }

            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                LogUtils.e("VODUploadCallback", "7");
                LogUtils.e("callback", "onUploadStarted");
                // 设置上传地址和上传授权
                uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
            }
        };
        // init must run before addFile and start, which is the order loadUpVideo uses after
        // calling this method.
        uploader.init(callback);
    }

    @Override
    protected void loadData() {
        // Cleared before the request so a reload does not duplicate pictures; the adapter is
        // refreshed at the end of every reply.
        subjectPicList.clear();
        // Loading view stays until onNext or onError shows content again.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().skillSubject(token, serialStr, taskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<SkillSubjectBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<SkillSubjectBean> skillSubjectBeanBaseBean) {
                        mStateView.showContent();
                        if (skillSubjectBeanBaseBean.isIsSuccess()) {
                            skillSubjectBean = skillSubjectBeanBaseBean.getData();
                            if (skillSubjectBean != null) {
                                skillSubjectDTO = skillSubjectBean.skillSubject;
                                lastResult = skillSubjectBean.lastResult;
                                result = skillSubjectBean.result;
                                status = skillSubjectBean.status;
                                userTaskCode = skillSubjectBean.userTaskCode;
                                classCode = skillSubjectBean.classCode;
                                // Both counters arrive as strings and are converted with
                                // StringUtils.string2Int before the numeric checks below.
                                approvalFreeNum = StringUtils.string2Int(skillSubjectBean.approvalFreeNum);
                                int couponNum = StringUtils.string2Int(skillSubjectBean.testCouponNum);
                                // The free-coupon line shows only for a positive count, e.g. 2
                                // shows the count text and 0 hides the line.
                                if (couponNum > 0) {
                                    tvNum.setVisibility(View.VISIBLE);
                                    tvNum.setText("您还有" + couponNum + "张免费测验券");
                                } else {
                                    tvNum.setVisibility(View.GONE);
                                }
                                // The re-upload button starts hidden and is shown below only when
                                // a video exists and is not under review.
                                tvUpVideo.setVisibility(View.GONE);
                                if (StringUtils.isNotEmpty(skillSubjectBean.audioUrl)) {
                                    flVideoEmpty.setVisibility(View.GONE);
                                    flTeskVideo.setVisibility(View.VISIBLE);
                                    audioUrl = skillSubjectBean.audioUrl;
                                    // Tag 0 makes loadVideoUrl load the uploaded video's cover
                                    // into the video tile without opening a player.
                                    loadVideoUrl(audioUrl, 0, ivVideoImg);
                                    // Under review: no re-upload button, and the commit button
                                    // reads as in review with the faded background.
                                    if (StringUtils.checkValSames(status, "1")) {
                                        tvUpVideo.setVisibility(View.GONE);
                                        tvCommit.setText("审核中");
                                        tvCommit.setBackgroundResource(R.drawable.ic_radius24_button_blue_30);
                                    } else {
                                        if (result != null) {
                                            tvUpVideo.setVisibility(View.VISIBLE);
                                            tvCommit.setText("再次提交审核");
                                            tvCommit.setBackgroundResource(R.drawable.ic_radius24_button_blue);
                                        } else {
                                            tvUpVideo.setVisibility(View.VISIBLE);
                                            tvCommit.setText("再次提交审核");
                                            tvCommit.setBackgroundResource(R.drawable.ic_radius24_button_blue);
                                        }
                                    }
                                } else {
                                    // No uploaded video yet: an empty tile and a faded commit
                                    // button, which the upload success handler later turns active.
                                    flVideoEmpty.setVisibility(View.VISIBLE);
                                    flTeskVideo.setVisibility(View.GONE);
                                    tvUpVideo.setVisibility(View.GONE);
                                    tvCommit.setText("提交审核");
                                    tvCommit.setBackgroundResource(R.drawable.ic_radius24_button_blue_30);
                                }

                                // The level name is wrapped in a font tag and rendered through
                                // Html.fromHtml so only the name shows in orange.
                                if (result != null) {
                                    llLevel.setVisibility(View.VISIBLE);
                                    String nameStr = "掌握程度：<font color=\"#FF7A00\">" + result.levelName + "</font>";
                                    tvLevelName.setText(Html.fromHtml(nameStr));
                                    tvLevelDesc.setText("指导反馈：" + result.feedback);
                                } else {
                                    // Without a result the video tile is set again from audioUrl;
                                    // the level panel is hidden only when there is neither a
                                    // result nor a video.
                                    if (StringUtils.isNotEmpty(skillSubjectBean.audioUrl)) {
                                        flVideoEmpty.setVisibility(View.GONE);
                                        flTeskVideo.setVisibility(View.VISIBLE);
                                        audioUrl = skillSubjectBean.audioUrl;
                                        loadVideoUrl(audioUrl, 0, ivVideoImg);
                                    } else {
                                        flVideoEmpty.setVisibility(View.VISIBLE);
                                        flTeskVideo.setVisibility(View.GONE);
                                        llLevel.setVisibility(View.GONE);
                                    }
                                }
                                // A previous review result opens a dialog with its level, feedback
                                // and that attempt's video cover.
                                if (lastResult != null) {
                                    showTaskRemaindDialog(lastResult.audioUrl);
                                }
                                if (skillSubjectDTO != null) {
                                    tvTestDesc.setText(skillSubjectDTO.subjectContent);
                                    subjectAudioFace = skillSubjectDTO.subjectAudioFace;
                                    subjectAudio = skillSubjectDTO.subjectAudio;
                                    // The sample player is shown only when both the sample video
                                    // and its cover are present; otherwise its frame is hidden.
                                    if (StringUtils.isNotEmpty(subjectAudio) && StringUtils.isNotEmpty(subjectAudioFace)) {
                                        flTestVideo.setVisibility(View.VISIBLE);
                                        ViewUtils.setImageRoundUrl(CourseSkillsTestActivity.this, imageView, subjectAudioFace);
                                        videoPlayer.setThumbImageView(imageView);
                                        // Passes true for the cache argument and a blank title to
                                        // the player.
                                        videoPlayer.setUp(subjectAudio, true, " ");
                                    } else {
                                        flTestVideo.setVisibility(View.GONE);
                                    }
                                    List<String> subjectPictureList = skillSubjectDTO.subjectPictureList;
                                    if (subjectPictureList != null && subjectPictureList.size() > 0) {
                                        subjectPicList.addAll(subjectPictureList);
                                    }
                                }
                            } else {
                                // A successful reply without data switches to the empty state; the
                                // picture list stays empty.
                                mStateView.showEmpty();
                            }

                        } else {
                            showToast(skillSubjectBeanBaseBean.getMsg());
                            mStateView.showEmpty();
                        }
                        // Runs on every onNext path, so the grid always matches subjectPicList
                        // after a reply.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A network error shows the content view with a toast and leaves the
                        // previous state unchanged.
                        mStateView.showContent();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the uploaded video's id with the task codes for review; on success the screen closes,
     * otherwise the server message is shown.
     */
    private void loadSubmit() {
        String token = SPUtils.getToken(this);
        JsonObject jsonObject = new JsonObject();
        // The agreement flag is always "1", since tv_commit only opens the submit path when the
        // agreement checkbox is checked.
        jsonObject.addProperty("agreeVideoUpload", "1");
        // videoId comes from the latest upCertificate reply, so the video submitted is the most
        // recently uploaded one.
        jsonObject.addProperty("audioUrl", videoId);
        jsonObject.addProperty("taskCode", taskCode);
        jsonObject.addProperty("userTaskCode", userTaskCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService().skillAudioSubmit(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<String> stringBaseBean) {
                        if (stringBaseBean.isIsSuccess()) {
                            showToast("视频提审成功");
                            finish();
                        } else {
                            showToast(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.fl_video_empty, R.id.tv_update_video, R.id.tv_commit, R.id.iv_title_left, R.id.tv_agreement, R.id.fl_video})
    public void onViewClicked(View view) {
        // One handler for six views; the empty tile and the re-upload button share the picking
        // path.
        switch (view.getId()) {
            case R.id.fl_video_empty:
            case R.id.tv_update_video:
                // Re-uploading is refused while status is "1", before any permission request is
                // made.
                if (StringUtils.checkValSames(status, "1")) {
                    showToast("视频审核中");
                    return;
                }
                // Cleared before picking, so even a cancelled pick leaves submission blocked until
                // a new upload succeeds.
                isUpSecceVideo = false;
                //上传视频作为附件
                XXPermissions.with(this)
                        .permission(Permission.CAMERA)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Permission.READ_MEDIA_IMAGES)
                        .permission(Permission.READ_MEDIA_VIDEO)
                        .permission(Permission.READ_MEDIA_AUDIO)
                        .interceptor(new PermissionInterceptor(
                                "相机权限：用于提供拍摄视频上传，允许权限后您可以正常使用\n" +
                                        "所有文件访问权限：用于提供视频文件上传功能，允许权限后您可以正常使用\n" +
                                        "媒体文件读取权限：用于提供视频文件上传功能，允许权限后您可以正常使用"
                        ))
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The selector opens only when every requested permission was
                                // granted; a partial grant only shows a toast.
                                if (all) {
                                    SelectorUtils.showVideoSelecter(REQUEST_VIDEO_CODE, activity, 1);
                                } else {
                                    showToast("没有权限无法操作哦~");

                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Permanent denial sends the user to the system permission
                                // settings for the denied permissions.
                                if (never) {
                                    showToast("被永久拒绝授权,请手动授予权限");
                                    XXPermissions.startPermissionActivity(CourseSkillsTestActivity.this, permissions);
                                } else {
                                    showToast("获取权限失败");
                                }
                            }


                        });
                break;
            case R.id.tv_commit:
                // Three gates in order: not under review, agreement checked, upload finished; only
                // then does the confirmation dialog open.
                if (!StringUtils.checkValSames("1", status)) {
                    if (checkBox.isChecked()) {
                        if (isUpSecceVideo) {
                            showTestRemindDialog();
                        } else {
                            showToast("请重新上传视频");
                        }

                    } else {
                        showToast("请阅读并同意《视频使用授权许可》");
                    }
                } else {
                    showToast("视频审核中");
                }

                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.fl_video:
                // After a local pick the tile reopens the selector; otherwise tag 2 resolves the
                // server video and opens the player.
                if (StringUtils.isNotEmpty(fastSelVideoImg)) {
                    SelectorUtils.showVideoSelecter(REQUEST_VIDEO_CODE, activity, 1);
                } else {
                    loadVideoUrl(skillSubjectBean.audioUrl, 2, null);
                }


                break;
            case R.id.tv_agreement:
                // Opens the bundled agreement page from the app's assets in the web view screen.
                Bundle bundle = new Bundle();
                bundle.putString("title", "视频使用授权许可");
                bundle.putString("url", "file:///android_asset/video_agreement.html");
                openActivity(WebCustomActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the video request with an OK result is handled; a cancelled pick changes nothing.
        if (requestCode == REQUEST_VIDEO_CODE && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // Each picked video starts loadUpVideo; audio picks only show a toast, and other media
            // types are ignored.
            for (int i = 0; i < selectList.size(); i++) {
                //附件类型
                LocalMedia media = selectList.get(i);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case SelectMimeType.TYPE_VIDEO:
                        //视频
                        localMediaVideo = media;
                        loadUpVideo();
                        break;
                    case SelectMimeType.TYPE_AUDIO:
                        //音频
                        showToast("音频不添加");
                        break;
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player engine and the orientation listener when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the shared player with the activity so playback does not continue in
        // the background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Fetches the review cost and the user's DC balance for userTaskCode, then opens the payment
     * dialog with both; a successful reply with no data shows nothing.
     */
    public void loadPayDcInfo() {
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().studyPayDcInfo(token, userTaskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StudyPayDcInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<StudyPayDcInfoBean> studyPayDcInfoBeanBaseBean) {
                        mStateView.showContent();
                        if (studyPayDcInfoBeanBaseBean.isIsSuccess()) {
                            if (studyPayDcInfoBeanBaseBean.getData() != null) {
                                payDcNum = StringUtils.string2Int(studyPayDcInfoBeanBaseBean.getData().payDcNum);
                                userDcNum = StringUtils.string2Int(studyPayDcInfoBeanBaseBean.getData().userDcNum);
                                showPayDialog(payDcNum, userDcNum);

                            }
                        } else {
                            showToast(studyPayDcInfoBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mStateView.showContent();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the DC top-up combos into dcComboAdapter and preselects the first one. It runs while the
     * combo dialog is already open, so the list fills in once the reply arrives. An empty reply
     * leaves the previous list and selection as they were.
     */
    private void loadDCQuery() {
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().myDCQuery(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserDCQueryBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<UserDCQueryBean> userDCQueryBeanBaseBean) {
                        if (userDCQueryBeanBaseBean.isIsSuccess()) {
                            UserDCQueryBean userDCQueryBean = userDCQueryBeanBaseBean.getData();
                            List<UserDCQueryBean.CombosDTO> combosDTOList = userDCQueryBean.combos;
                            if (combosDTOList != null && combosDTOList.size() > 0) {
                                listDCQuery.clear();
                                listDCQuery.addAll(combosDTOList);
                                // The first combo becomes the selection, so tapping pay right away
                                // already has a code.
                                UserDCQueryBean.CombosDTO combosDTO1 = listDCQuery.get(0);
                                dcComboAdapter.setDcComboCode(combosDTO1.dcComboCode);
                                dcComboAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(userDCQueryBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showCommitDialog() {
    }

    /**
     * Shows the balance and the cost (with a minus sign) and offers top-up or paying for this
     * review with DC.
     */
    private void showPayDialog(int dcNum, int userNum) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_test_dc, null);
        TextView tvDcNum = view.findViewById(R.id.tv_dc_num);
        TextView tvDcPayNum = view.findViewById(R.id.tv_dc_pay_num);
        tvDcNum.setText(userNum + "");
        tvDcPayNum.setText("-" + dcNum);
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-1)
                .setGravity(Gravity.BOTTOM)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_go_buydc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses this dialog before opening the top-up dialog, which then takes
                        // over the shared dialog field.
                        dialog.dismiss();
                        showPayDCDialog();
                    }
                })
                .addViewOnclick(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Balance below cost opens the low-balance prompt. For example, balance 3
                        // and cost 5 prompt a top-up, while balance 5 and cost 5 call loadDCBuyNum
                        // with "5".
                        if (userNum < dcNum) {
                            showPayRemindDialog();
                            return;
                        }

                        loadDCBuyNum(dcNum + "");
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * dcComboAdapter is created here before any loadDCQuery reply can arrive. The reply then writes into
     * the same listDCQuery that the adapter holds.
     */
    private void showPayDCDialog() {
        loadDCQuery();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_dc_selecte, null);
        TextView tvDcNum = view.findViewById(R.id.tv_dc_num);
        RecyclerView rvList = view.findViewById(R.id.rv_list);

        // The adapter is built over listDCQuery, so it shows whatever combos the previous query
        // left until the new reply arrives.
        dcComboAdapter = new UserDCQueryAdapter(listDCQuery);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(dcComboAdapter);
        rvList.setFocusableInTouchMode(false);
        rvList.requestFocus();
        dcComboAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseadapter, View view, int position) {
                // Tapping a combo stores its code in the adapter as the selection and redraws the
                // grid to show it.
                UserDCQueryBean.CombosDTO combosDTO = listDCQuery.get(position);
                dcComboAdapter.setDcComboCode(combosDTO.dcComboCode);
                dcComboAdapter.notifyDataSetChanged();
            }
        });
        // Shows the balance from the last loadPayDcInfo reply; it is not fetched again here.
        tvDcNum.setText(userDcNum + "");
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-2)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The order screen opens only when a combo code is selected, passing that
                        // code with type "2".
                        if (StringUtils.isNotEmpty(dcComboAdapter.getDcComboCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", dcComboAdapter.getDcComboCode());
                            bundle.putString("type", "2");
                            openActivity(OrdersPayActivity.class, bundle, false);
                        }
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Confirms that submitting uses up one review chance before starting either the free or the
     * paid submit path.
     */
    private void showTestRemindDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        TextView btOk = view.findViewById(R.id.bt_ok);
        tvDialogTitle.setText("提示");
        tvMsg.setText("提交审核后，会消耗您一次审核机\n会，您确定要提交审核吗？");
        tvRemark.setText("  ");
        btOk.setText("提交");
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-2)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // With free reviews left the video is submitted directly; at 0 the DC cost
                        // is fetched and the payment dialog follows.
                        if (approvalFreeNum > 0) {
                            loadSubmit();
                        } else {
                            loadPayDcInfo();
                        }

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Shown when the DC balance is below the review cost; confirming opens the top-up dialog.
     */
    private void showPayRemindDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        tvDialogTitle.setText("提示");
        tvMsg.setText("您的DC能量不足，请充值。");
        tvRemark.setText("  ");
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-2)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showPayDCDialog();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Spends buyNum DC for classCode, and only after the server confirms does it call loadSubmit,
     * so payment always comes before submission.
     */
    private void loadDCBuyNum(String buyNum) {
        String token = SPUtils.getToken(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("classCode", classCode);
        jsonObject.addProperty("dcNum", buyNum);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService().consumDc(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<String> stringBaseBean) {
                        if (stringBaseBean.isIsSuccess()) {
                            showToast("购买成功");
                            loadSubmit();

                        } else {
                            showToast(stringBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the upload metadata: the file name as title, the absolute path as description,
     * category 0, and the server's videoId as both the cover URL and the single tag.
     */
    private VodInfo getVodInfo(String videoId, File imageFile) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(imageFile.getName());
        vodInfo.setDesc(imageFile.getAbsolutePath());
        vodInfo.setCateId(0);
        // 是否开启视频转码
        vodInfo.setIsProcess(true);
        vodInfo.setCoverUrl(videoId);
        List<String> tags = new ArrayList<>();
        tags.add(videoId);
        vodInfo.setTags(tags);
        return vodInfo;
    }

    /**
     * Shows the previous review's level and feedback with that attempt's cover. It reads
     * lastResult directly, so it is only called when lastResult is non-null.
     */
    private void showTaskRemaindDialog(String vId) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_task_skill_last, null);
        ImageView ivImage = view.findViewById(R.id.image);
        TextView tvLevelName = view.findViewById(R.id.tv_level_name);
        TextView tvLevelDesc = view.findViewById(R.id.tv_level_desc);

        String nameStr = "掌握程度：<font color=\"#FF7A00\">" + lastResult.levelName + "</font>";
        tvLevelName.setText(Html.fromHtml(nameStr));
        tvLevelDesc.setText("指导反馈：" + lastResult.feedback);
        // Tag 1 loads the previous attempt's cover into the dialog's image.
        loadVideoUrl(vId, 1, ivImage);
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-2)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.fl_video, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the video closes the dialog and, with tag 2, opens the player
                        // for that earlier video.
                        dialog.dismiss();
                        loadVideoUrl(vId, 2, null);
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Resolves a video id to play and cover URLs. Tags 0 and 1 load the cover into ivImage; any
     * other tag opens VideoPlayActivity, so ivImage may be null there.
     */
    private void loadVideoUrl(String vId, int tag, ImageView ivImage) {
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().vPlayInfo(token, vId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<VideoPlayInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<VideoPlayInfoBean> videoPlayInfoBeanBaseBean) {

                        if (videoPlayInfoBeanBaseBean.isIsSuccess()) {
                            VideoPlayInfoBean videoPlayInfoBean = videoPlayInfoBeanBaseBean.getData();
                            if (videoPlayInfoBean != null) {
                                if (tag == 0 || tag == 1) {
                                    ViewUtils.setImageRoundUrl(CourseSkillsTestActivity.this, ivImage, videoPlayInfoBean.coverURL);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("videoUrl", videoPlayInfoBean.playURL);
                                    bundle.putString("videoUrlFace", videoPlayInfoBean.coverURL);
                                    openActivity(VideoPlayActivity.class, bundle, false);
                                }
                            } else {
                                // A successful reply without data shows the server message.
                                showToast(videoPlayInfoBeanBaseBean.getMsg());
                            }
                        } else {
                            showToast(videoPlayInfoBeanBaseBean.getMsg());
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests upload credentials for the picked video and starts the upload, then sets the tile
     * preview from a frame of the local file. It is also rerun when the upload token expires.
     */
    private void loadUpVideo() {

        videoPath = localMediaVideo.getPath();
        mStateView.showLoading();
        // A content URI is turned into a file path, and the path is written back to the media item
        // so getVodInfo builds its File from the same path.
        if (videoPath.contains("content:")) {
            videoPath = FileUtils.getFilePathByUri(this, Uri.parse(videoPath));
            localMediaVideo.setPath(videoPath);
        }

        JsonObject jsonObject = new JsonObject();
        String token = SPUtils.getToken(this);
        // The full local path is sent as fileName when requesting the upload credentials.
        jsonObject.addProperty("fileName", videoPath);
        jsonObject.addProperty("title", "云课堂");
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService().upCertificate(token, jsonBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UpCertificateBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<UpCertificateBean> upCertificateBeanBaseBean) {

                        if (upCertificateBeanBaseBean.isIsSuccess()) {
                            UpCertificateBean uploadInfo = upCertificateBeanBaseBean.getData();
                            if (uploadInfo != null) {
                                securityToken = uploadInfo.securityToken;
                                accessKeyId = uploadInfo.accessKeyId;
                                accessKeySecret = uploadInfo.accessKeySecret;
                                videoId = uploadInfo.videoId;
                                uploadAddress = uploadInfo.uploadAddress;
                                uploadAuth = uploadInfo.uploadAuth;
                                // Order matters: upVideo creates and initialises the client, then
                                // the file is queued, then the upload starts.
                                try {
                                    upVideo();
                                    uploader.addFile(videoPath, getVodInfo(videoId, new File(localMediaVideo.getPath())));
                                    uploader.start();
                                } catch (Exception e) {
                                    localMediaVideo.setCutPath(videoMap.get(videoPath));
                                    mStateView.showContent();
                                }
                            } else {
                                mStateView.showContent();
                                showToast("视频上传失败");
                            }


                        } else {
                            mStateView.showContent();
                            showToast("视频上传失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mStateView.showContent();
                        showToast("视频上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Runs right after the request is subscribed, not after it finishes, so the preview shows
        // whether or not the upload later succeeds.
        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videoPath);
        fastSelVideoImg = mExtractVideoInfoUtil.extractFrames(OutPutFileDirPath);
        // A non-empty frame path shows the video tile with the re-upload button; otherwise the
        // empty placeholder comes back.
        if (StringUtils.isNotEmpty(fastSelVideoImg)) {
            flVideoEmpty.setVisibility(View.GONE);
            flTeskVideo.setVisibility(View.VISIBLE);
            tvUpVideo.setVisibility(View.VISIBLE);
            ViewUtils.setImageRoundUrl(this, ivVideoImg, fastSelVideoImg);
        } else {
            flVideoEmpty.setVisibility(View.VISIBLE);
            flTeskVideo.setVisibility(View.GONE);
            tvUpVideo.setVisibility(View.GONE);
        }
    }

}
