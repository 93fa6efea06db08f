/*
 * Shows one single-choice question from the theory test held in TheoryOptionManager's shared bean,
 * chosen by the "position" extra. initView sets up a picture grid and an option list. loadData
 * then fills the lists behind them from that question and sets up the bottom buttons. Tapping an
 * option marks it as the only selected one, in both the local list and the shared bean, so answers
 * survive moving between question screens. Next needs a selected option. It then opens the screen
 * for the following question by its subjectType, or on the last question posts every answer in the
 * shared bean and opens the result screen on success.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.TheoryOptionManager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.CourseOptionsAdapter;
import com.meldalin.teachereducation.adapter.CourseSkillTaskImgAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.StudyTheoryTestBean;
import com.meldalin.teachereducation.bean.TheoryTestResultBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 单选题
 */
public class CourseSingleTestActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_gridview3)
    RecyclerView recyclerView;
    @BindView(R.id.rv_optins)
    RecyclerView recyclerOption;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.tv_single_next)
    TextView tvSingleNext;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llDoubleButton;
    @BindView(R.id.iv_video_img)
    ImageView ivVideoImg;

    /**
     * Kept as a field so the click listeners built in showRemindDialog can dismiss the dialog they
     * belong to.
     */
    private CustomDialog dialog;
    private CourseSkillTaskImgAdapter adapter;
    private CourseOptionsAdapter courseOptionsAdapter;
    /**
     * Set only by loadData when type is 0; onViewClicked's next branch returns early while it is
     * null.
     */
    private StudyTheoryTestBean studyTheoryTestBean;
    private StudyTheoryTestBean.SubjectListDTO subjectListDTO;
    /**
     * Read from the "type" extra; loadData fills the screen only when this is 0.
     */
    private int type = 0;
    /**
     * Local lists backing the two adapters; loadData appends to them once.
     */
    private final List<StudyTheoryTestBean.SubjectListDTO> subjectList = new ArrayList<>();
    private final List<StudyTheoryTestBean.SubjectListDTO.OptionListDTO> optionList = new ArrayList<>();
    private final List<String> subjectPicList = new ArrayList<>();
    /**
     * Index of the shown question in subjectList, from the "position" extra; it also indexes the
     * shared bean in setAdapterSelected and onViewClicked.
     */
    private int position;
    /**
     * True when position is the last index, which turns the next button into submit.
     */
    private boolean isNoNext = false;
    /**
     * Both this and subjectAudioFace must be non-empty for the video frame to show; both are
     * passed on to VideoPlayActivity.
     */
    private String subjectAudio;
    private String subjectAudioFace;
    /**
     * Request code used when opening the result screen after a successful submit.
     */
    private final int resultRequestCode = 120;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_single_test;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        position = getIntExtra("position");
        type = getIntExtra("type");
        tvTitle.setText("课后测验");
        //课程技能图片
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns share the screen width minus 64dp of padding; for example a 1080 px wide
        // screen at density 3 gives (1080 - 192) / 3 = 296 px per picture.
        int itemWidth = (ScreenUtils.screenWidthPixel(this) - (int) ScreenUtils.dp2px(64)) / 3;
        adapter = new CourseSkillTaskImgAdapter(subjectPicList);
        adapter.setImgWidth(itemWidth);
        recyclerView.setAdapter(adapter);
        // Opens the photo viewer with a one-element list holding only the tapped picture, which is
        // why the start position passed is 0.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> imageList = new ArrayList<>();
                String img = subjectPicList.get(position);
                imageList.add(img);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("imageList", (ArrayList<String>) imageList);
                openActivity(PhotosActivity.class, bundle, false);
            }
        });
        //选项adapter
        courseOptionsAdapter = new CourseOptionsAdapter(optionList);
        courseOptionsAdapter.setOptionType(1);
        recyclerOption.setLayoutManager(new LinearLayoutManager(this));
        recyclerOption.setAdapter(courseOptionsAdapter);
        // The whole list is refreshed because selecting one option also clears whichever option
        // was selected before.
        courseOptionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setAdapterSelected(position);
                courseOptionsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Marks the option at pos with "1" and every other option with "0", in both optionList and the
     * shared bean's question at position. For 4 options and pos 2 the flags become
     * "0","0","1","0". The shared question must have at least as many options as optionList.
     */
    private void setAdapterSelected(int pos) {
        for (int i = 0; i < optionList.size(); i++) {
            if (pos == i) {
                optionList.get(i).selected = "1";
                TheoryOptionManager.getInstance().getTheoryTestBean().subjectList.get(position).optionList.get(i).selected = "1";
            } else {
                optionList.get(i).selected = "0";
                TheoryOptionManager.getInstance().getTheoryTestBean().subjectList.get(position).optionList.get(i).selected = "0";
            }
        }
    }

    @Override
    protected void loadData() {
        // Only type 0 loads anything; the question is shown only when the shared bean has
        // questions and position is within range.
        if (type == 0) {
            studyTheoryTestBean = TheoryOptionManager.getInstance().getTheoryTestBean();
            if (studyTheoryTestBean != null && studyTheoryTestBean.subjectList != null && studyTheoryTestBean.subjectList.size() > 0) {
                subjectList.addAll(studyTheoryTestBean.subjectList);
                if (subjectList.size() > position) {
                    //跳转下一题按钮显示
                    if (subjectList.size() - 1 == position) {
                        isNoNext = true;
                        if (position == 0) {
                            tvSingleNext.setText("提交");
                            tvSingleNext.setVisibility(View.VISIBLE);
                            llDoubleButton.setVisibility(View.GONE);
                        } else {
                            tvNext.setText("提交");
                            tvSingleNext.setVisibility(View.GONE);
                            llDoubleButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isNoNext = false;
                        if (position == 0) {
                            tvSingleNext.setText("下一题");
                            tvSingleNext.setVisibility(View.VISIBLE);
                            llDoubleButton.setVisibility(View.GONE);
                        } else {
                            tvNext.setText("下一题");
                            tvSingleNext.setVisibility(View.GONE);
                            llDoubleButton.setVisibility(View.VISIBLE);
                        }
                    }
                    subjectListDTO = subjectList.get(position);
                    if (subjectListDTO != null) {
                        tvDesc.setText(subjectListDTO.subjectContent);
                        subjectAudio = subjectListDTO.subjectAudio;
                        subjectAudioFace = subjectListDTO.subjectAudioFace;
                        if (subjectListDTO.subjectPictureList != null && subjectListDTO.subjectPictureList.size() > 0) {
                            subjectPicList.addAll(subjectListDTO.subjectPictureList);
                        }
                        if (subjectListDTO.optionList != null && subjectListDTO.optionList.size() > 0) {
                            optionList.addAll(subjectListDTO.optionList);
                        }
                        // The video frame, with its rounded cover image, appears only when both
                        // the cover URL and the media URL are present.
                        if (StringUtils.isNotEmpty(subjectAudioFace) && StringUtils.isNotEmpty(subjectAudio)) {
                            flVideo.setVisibility(View.VISIBLE);
                            ViewUtils.setImageRoundUrl(this, ivVideoImg, subjectAudioFace);
                        } else {
                            flVideo.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // Refreshes the picture grid after subjectPicList may have been filled above.
        adapter.notifyDataSetChanged();
    }

    /**
     * 提交测试
     */
    private void loadCommit() {
        StudyTheoryTestBean bean = TheoryOptionManager.getInstance().getTheoryTestBean();
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < bean.subjectList.size(); i++) {
            JsonObject item_object = new JsonObject();
            item_object.addProperty("subjectCode", bean.subjectList.get(i).subjectCode);
            if (StringUtils.checkValSames("3", bean.subjectList.get(i).subjectType)) {
                item_object.addProperty("answer", bean.subjectList.get(i).subjectRemark);
            } else {
                List<StudyTheoryTestBean.SubjectListDTO.OptionListDTO> optionList = bean.subjectList.get(i).optionList;
                if (optionList != null && optionList.size() > 0) {
                    // Starts empty so the first selected code is taken as is and each later one is
                    // appended after a comma.
                    String code = "";
                    for (StudyTheoryTestBean.SubjectListDTO.OptionListDTO itemOptionBean : optionList) {
                        if (StringUtils.checkValSames("1", itemOptionBean.selected)) {
                            if (StringUtils.isEmpty(code)) {
                                code = itemOptionBean.optionCode;
                            } else {
                                code += "," + itemOptionBean.optionCode;
                            }
                        }
                    }
                    item_object.addProperty("answer", code);
                }
            }
            jsonArray.add(item_object);
        }
        // The stored login token is sent with the request body holding the task codes and the
        // answer array.
        String token = SPUtils.getToken(this);
        JsonObject object = new JsonObject();
        object.addProperty("taskCode", bean.taskCode);
        object.addProperty("userTaskCode", bean.userTaskCode);
        object.addProperty("userTaskTestCode", bean.userTaskTestCode);
        object.add("subjectAnswerList", jsonArray);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Observable<BaseBean<TheoryTestResultBean>> observable = RetrofitManager.getInstance().getApiService().theoryTestSubmit(token, body);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // toasts and activity launch happen on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<TheoryTestResultBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<TheoryTestResultBean> bean) {
                // On success the result screen gets this test's userTaskTestCode; otherwise the
                // server's message is shown as a toast.
                if (bean.isIsSuccess()) {
                    showToast("提交成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("userTaskTestCode", studyTheoryTestBean.userTaskTestCode);
                    openActivity(CourseTestResultActivity.class,bundle, resultRequestCode);
                } else {
                    showToast(bean.getMsg());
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

    @OnClick({R.id.iv_title_left, R.id.tv_single_next, R.id.tv_next, R.id.tv_last, R.id.fl_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // On the first question the back arrow and previous button both ask for confirmation;
            // on later questions they just close this screen.
            case R.id.iv_title_left:
            case R.id.tv_last:
                if (position == 0) {
                    showRemindDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_single_next:
            case R.id.tv_next:
                // isGo becomes true if any option of the current question in the shared bean is
                // flagged "1".
                boolean isGo = false;
                // Nothing happens when loadData did not set the bean.
                if (studyTheoryTestBean == null) {
                    return;
                }
                for (int i = 0; i < studyTheoryTestBean.subjectList.get(position).optionList.size(); i++) {
                    if (StringUtils.checkValSames(studyTheoryTestBean.subjectList.get(position).optionList.get(i).selected, "1")) {
                        isGo = true;
                    }
                }
                if (!isGo) {
                    return;
                }
                if (isNoNext) {
                    loadCommit();
                } else {
                    // Opens the screen matching the next question's subjectType: "1" single
                    // choice, "2" multiple choice, "3" text entry. Any other type opens nothing.
                    // Only the position is passed along.
                    int nextPosition = position + 1;
                    if (studyTheoryTestBean == null || studyTheoryTestBean.subjectList.size() <= nextPosition) {
                        return;
                    }
                    String type = studyTheoryTestBean.subjectList.get(nextPosition).subjectType;
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", nextPosition);
                    if (StringUtils.checkValSames("1", type)) {
                        openActivity(CourseSingleTestActivity.class, bundle, false);
                    } else if (StringUtils.checkValSames("2", type)) {
                        openActivity(CourseMultiSelectTestActivity.class, bundle, false);
                    } else if (StringUtils.checkValSames("3", type)) {
                        openActivity(CourseEditTestActivity.class, bundle, false);
                    }
                }
                break;
            // Plays the question's media with its cover image.
            case R.id.fl_video:
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", subjectAudio);
                bundle.putString("videoUrlFace", subjectAudioFace);
                openActivity(VideoPlayActivity.class, bundle, false);
                break;
        }
    }

    /**
     * 返回确认提示
     */
    private void showRemindDialog() {
        // Confirms leaving the first question. Confirming closes this screen and clears the shared
        // bean, so all answers are discarded. Continuing only dismisses the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        TextView tv_remark = view.findViewById(R.id.tv_remark);
        TextView bt_ok = view.findViewById(R.id.bt_ok);
        TextView bt_back = view.findViewById(R.id.bt_back);
        tv_dialog_title.setText("提示");
        tv_msg.setText("返回后，您的本次答题结果将不会保\n留，您确定要返回吗？");
        tv_remark.setText("  ");
        bt_back.setText("确定返回");
        bt_ok.setText("继续答题");
        dialog = new CustomDialog.Builder(context).cancelTouchout(false).view(view).widthpx(-1).heightpx(-2).style(R.style.AlertDialogStyle).addViewOnclick(R.id.bt_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                TheoryOptionManager.getInstance().setTheoryTestBean(null);
            }
        }).addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).build();
        dialog.show();
    }
}
