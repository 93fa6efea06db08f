/*
 * Lets a reviewer audit one teacher task: it loads the task detail for the code passed in the
 * intent, plays the recorded media, and records a yes/no verdict per requirement plus optional
 * feedback. initView sets up the player, the requirement list and the feedback counter. loadData
 * fetches the detail and chains loadVideoUrl, which resolves the media id into a cover and a play
 * URL. The commit button validates the verdicts and loadCommit posts them as JSON. requireList is
 * shared in place with the adapter, bean holds the loaded detail for the commit, and feedback
 * mirrors the text box.
 */
package com.meldalin.teachereducation.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.LandVideoPlayer;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.TeacherTaskAuditAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.TeacherTaskAuditBean;
import com.meldalin.teachereducation.bean.VideoPlayInfoBean;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeacherTaskAuditActivity extends BaseActivity {
    public final static String TAG = "TeacherTaskAuditActivity";

    @BindView(R.id.detail_player)
    LandVideoPlayer detailPlayer;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.et_direct_feedback)
    EditText etDirect;
    @BindView(R.id.tv_direct_num)
    TextView tvDirectNum;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Set to true once the player reports it is prepared.
     */
    private boolean isPlay;
    private boolean isPause;
    /**
     * Created at the end of initPlay and kept disabled until playback is prepared, so rotation and
     * fullscreen only respond to a playing video.
     */
    private OrientationUtils orientationUtils;
    /**
     * Read from the intent extras in initView and sent to the detail request.
     */
    private String userTaskTeacherCode;
    /**
     * Reused as the player's cover image. loadVideoUrl loads the cover URL into it.
     */
    private ImageView imageView;
    /**
     * Backing list of the adapter, so changes must be followed by notifyDataSetChanged. Each
     * item's option is 0 until chosen, 1 for yes and 2 for no.
     */
    private final List<TeacherTaskAuditBean.RequireListDTO> requireList = new ArrayList<>();
    private TeacherTaskAuditAdapter adapter;
    /**
     * Stays "" until the reviewer types something. It is required only when some requirement is
     * marked no.
     */
    private String feedback = "";
    /**
     * Null until a successful load. The commit guard checks it because loadCommit reads its codes
     * directly.
     */
    private TeacherTaskAuditBean bean;
    /**
     * Null until the detail loads, so opening the standards screen earlier passes a null task
     * code.
     */
    private String taskCode;
    private CustomDialog dialog;

    /**
     * 返回布局id
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_task_audit_list;
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initView() {
        tvTitle.setText("任务审核");
        tvTitleRight.setText("审核标准");
        tvTitleRight.setVisibility(View.VISIBLE);
        userTaskTeacherCode = getStringExtra("userTaskTeacherCode");
        // initPlay must run before any load, because the prepared callback relies on
        // orientationUtils, which initPlay creates.
        initPlay();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherTaskAuditAdapter(requireList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the verdict on the tapped row (tv_no gives 2, tv_yes gives 1) and redraws
                // the whole list so the selected state shows.
                switch (view.getId()) {
                    case R.id.tv_no:
                        requireList.get(position).option = 2;
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_yes:
                        requireList.get(position).option = 1;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        etDirect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 100. For example, typing "abc" shows "3/100". The
                // counter does not itself limit input.
                tvDirectNum.setText("" + s.length() + "/100");
                // Empty text maps back to "", so clearing the box makes feedback empty again for
                // the commit check.
                feedback = StringUtils.isNotEmpty(s.toString()) ? s.toString() : "";
            }
        });
        // Initial counter before any typing.
        tvDirectNum.setText("0/100");
    }

    private void initPlay() {
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.transparent);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //增加封面
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The player is built with an empty URL. The real source is supplied later by loadVideoUrl
        // through setUp.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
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
                        // This is the only place the flag is set.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // The null check guards a callback that could arrive when no helper
                        // exists.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            // Locking the screen disables orientation changes, and unlocking
                            // re-enables them.
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                detailPlayer.startWindowFullscreen(TeacherTaskAuditActivity.this, false, true);
            }
        });
        detailPlayer.setPlayTag(TAG);
        detailPlayer.setPlayPosition(0);
        // These calls come after build(detailPlayer), so they override the builder's values for
        // auto-full, full animation and touch widget.
        detailPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        detailPlayer.setReleaseWhenLossAudio(false);
        detailPlayer.setShowFullAnimation(true);
        detailPlayer.setIsTouchWiget(false);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
    }

    /**
     * 设置数据
     */
    @Override
    protected void loadData() {
        // Clearing first means a reload replaces the requirements instead of appending duplicates.
        requireList.clear();
        // The loading view is replaced by content in onNext, then by the empty view on any failure
        // branch.
        mStateView.showLoading();
        final String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService()
                .taskAuditDetail(token, userTaskTeacherCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<TeacherTaskAuditBean>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<TeacherTaskAuditBean> value) {
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            bean = value.getData();
                            if (bean != null) {
                                // The audio URL is passed to vPlayInfo as an id for a second
                                // lookup, not played directly.
                                TeacherTaskAuditBean.UserTaskAudioDTO userTaskAudio = bean.userTaskAudio;
                                if (userTaskAudio != null) {
                                    taskCode = userTaskAudio.taskCode;
                                    String audioUrl = userTaskAudio.audioUrl;
                                    loadVideoUrl(audioUrl);
                                    tvName.setText(userTaskAudio.taskName);
                                    tvTime.setText(userTaskAudio.createTime);
                                    tvClassName.setText(userTaskAudio.className);
                                }
                                List<TeacherTaskAuditBean.RequireListDTO> requires = bean.requireList;
                                // Requirements are added only when the response has some. The
                                // notify at the end of onNext refreshes the list in either case.
                                if (requires != null && requires.size() > 0) {
                                    requireList.addAll(requires);
                                }
                            } else {
                                showToast(value.getMsg());
                                mStateView.showEmpty("暂无数据");
                            }

                        } else {
                            showToast(value.getMsg());
                            mStateView.showEmpty("暂无数据");
                        }
                        // Runs on every onNext branch, including failures, so the cleared list is
                        // redrawn. onError shows the empty view without notifying.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        mStateView.showEmpty("暂无数据");
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second request: turns the media id from the detail into a cover URL and a play URL, then
     * points the player at them.
     */
    private void loadVideoUrl(final String vId) {
        final String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService()
                .vPlayInfo(token, vId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<VideoPlayInfoBean>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<VideoPlayInfoBean> value) {
                        if (value.isIsSuccess()) {
                            VideoPlayInfoBean data = value.getData();
                            if (data != null) {
                                String coverURL = data.coverURL;
                                String playURL = data.playURL;
                                if (StringUtils.isNotEmpty(coverURL)) {
                                    // The cover is loaded only when the URL is non-empty. The
                                    // thumbnail view is attached either way.
                                    ViewUtils.setImageRoundUrl(TeacherTaskAuditActivity.this, imageView, coverURL);
                                }
                                detailPlayer.setThumbImageView(imageView);
                                // In GSYVideoPlayer, the second argument enables caching while
                                // playing. The title is a single space.
                                detailPlayer.setUp(playURL, true, " ");
                            } else {
                                showToast(value.getMsg());
                            }
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 返回状态视图的注入目标
     *
     * @return 目标视图
     */
    @Override
    protected View injectTarget() {
        return layout;
    }

    @OnClick({R.id.iv_title_left, R.id.tv_commit, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                Bundle bundle = new Bundle();
                // taskCode comes from the loaded detail and may still be null if tapped before
                // loading finishes.
                bundle.putString("taskCode", taskCode);
                openActivity(TeacherTaskJobSkillActivity.class, bundle, false);
                break;
            case R.id.tv_commit:
                // loadCommit reads bean.userTaskAudio without checks, so it is reached only when
                // both are present.
                if (bean == null || bean.userTaskAudio == null) {
                    showToast("暂无数据");
                    return;
                }
                // Stops at the first row that fails. For example, options [1, 2] with empty
                // feedback ask for feedback, [1, 1] pass with empty feedback, and [0, 1] ask to
                // finish choosing. An empty list passes straight to the commit.
                for (TeacherTaskAuditBean.RequireListDTO require : requireList) {
                    if (require.option == 0) {
                        showToast("请完成选择");
                        return;
                    }
                    if (require.option == 2 && StringUtils.isEmpty(feedback)) {
                        showToast("请填写指导反馈");
                        return;
                    }
                }
                loadCommit();
                break;
        }
    }

    /**
     * Builds the JSON body from every requirement row plus the feedback and the codes of the
     * loaded task, then posts it.
     */
    private void loadCommit() {
        final String token = SPUtils.getToken(this);
        JsonArray array = new JsonArray();
        for (TeacherTaskAuditBean.RequireListDTO require : requireList) {
            JsonObject object = new JsonObject();
            object.addProperty("auditComment", require.auditComment);
            object.addProperty("auditContent", require.auditContent);
            object.addProperty("auditRequirementCode", require.auditRequirementCode);
            // Sends 1 for yes and 2 for no, as set in the row click listener.
            object.addProperty("option", require.option);
            object.addProperty("sort", require.sort);
            object.addProperty("subjectCode", require.subjectCode);
            array.add(object);
        }
        JsonObject json = new JsonObject();
        json.add("requireList", array);
        json.addProperty("feedback", feedback);
        json.addProperty("userTaskAudioCode", bean.userTaskAudio.userTaskAudioCode);
        json.addProperty("userTaskCode", bean.userTaskAudio.userTaskCode);
        // Taken from the loaded bean, not from the intent extra used to fetch it.
        json.addProperty("userTaskTeacherCode", bean.userTaskTeacherCode);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        //json为String类型的json数据
        RequestBody requestBody = RequestBody.create(JSON, json.toString());
        RetrofitManager.getInstance().getApiService()
                .taskCommit(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        if (value.isIsSuccess()) {
                            showToast("提交成功");
                            // RESULT_OK tells the calling screen that the audit was submitted.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Code -9 shows the server's message in a dialog. Any other failure,
                            // including network errors, gets the same generic toast.
                            if (value.getCode() == -9) {
                                showRemindDialog(value.getMsg());
                            } else {
                                showToast("提交失败，请稍候再试！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("提交失败，请稍候再试！");
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both buttons dismiss the dialog. bt_ok also closes the screen, without setting RESULT_OK.
     */
    private void showRemindDialog(String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        tvDialogTitle.setText("提示");
        tvMsg.setText(msg);
        // The remark line is filled with blanks, so it carries no text.
        tvRemark.setText("  ");
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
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
                        finish();
                    }
                })
                .build();
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Returns the player to portrait first. If it was in window fullscreen, back only leaves
        // fullscreen. Otherwise the normal back handling runs.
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
        super.onPause();
        // Pauses and resumes the shared GSY player in step with the activity lifecycle.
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
        // Releases all players and the orientation listener when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
