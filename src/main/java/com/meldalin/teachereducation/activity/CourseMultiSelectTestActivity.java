/*
 * Shows one multi-select question of an after-class test held by the TheoryOptionManager
 * singleton, lets the user toggle options, and then either opens the screen for the next question
 * or submits the whole test. initView reads the question index and type from the intent and wires
 * the picture grid and the option list. When type is 0, loadData copies the test's subjects, fills
 * the picture and option lists for the indexed question and picks the button labels. Every option
 * toggle is written both to the local option list and to the singleton's bean, and loadCommit
 * builds the submitted answers from that bean, so it carries choices made on every question
 * screen.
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
import com.meldalin.library.utils.LogUtils;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 课后测验-多选题
 */
public class CourseMultiSelectTestActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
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

    private CourseSkillTaskImgAdapter adapter;
    private CourseOptionsAdapter courseOptionsAdapter;
    private StudyTheoryTestBean studyTheoryTestBean;
    private StudyTheoryTestBean.SubjectListDTO subjectListDTO;
    private String subjectAudio;
    private String subjectAudioFace;
    /**
     * Only 0 makes loadData read the shared test; any other value leaves the lists empty and
     * studyTheoryTestBean null.
     */
    private int type = 0;
    private final List<StudyTheoryTestBean.SubjectListDTO> subjectList = new ArrayList<>();
    private final List<StudyTheoryTestBean.SubjectListDTO.OptionListDTO> optionList = new ArrayList<>();
    private final List<String> subjectPicList = new ArrayList<>();
    /**
     * Request code passed when CourseTestResultActivity is opened after a successful submit.
     */
    private final int resultRequestCode = 140;
    /**
     * Index of this question in the test's subjectList, taken from the intent; setAdapterSelected
     * also uses it to reach this question inside the singleton bean.
     */
    private int position;
    /**
     * True when this is the last question, which makes the forward button submit instead of
     * opening another screen.
     */
    private boolean isNoNext = false;
    private CustomDialog dialog;

    @Override
    protected int getLayoutId() {
        // Uses activity_course_single_test; what marks this screen as multi-select is the 【多选题】
        // title and option type 2.
        return R.layout.activity_course_single_test;
    }

    @Override
    protected void initView() {
        position = getIntExtra("position");
        type = getIntExtra("type");
        tvTitle.setText("课后测验");
        tvCourseTitle.setText("【多选题】");

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns share the screen width minus 64dp; for example, if 64dp is 192px on a
        // 1080px screen, each picture is (1080 - 192) / 3 = 296px wide.
        int width = (ScreenUtils.screenWidthPixel(this) - (int) ScreenUtils.dp2px(64)) / 3;

        adapter = new CourseSkillTaskImgAdapter(subjectPicList);
        adapter.setImgWidth(width);
        recyclerView.setAdapter(adapter);

        // Tapping a picture opens PhotosActivity with a one-item list holding only that picture,
        // so the viewer always starts at index 0.
        adapter.setOnItemClickListener(

                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //构建Bundle对象
                        String item = subjectPicList.get(position);
                        List<String> urlList = new ArrayList<>();
                        urlList.add(item);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        bundle.putStringArrayList("imageList", (ArrayList<String>) urlList);

                        openActivity(PhotosActivity.class, bundle, false);
                    }
                }
        );

        courseOptionsAdapter = new CourseOptionsAdapter(optionList);
        // Option type 2 matches subjectType "2", which onViewClicked routes to this activity.
        courseOptionsAdapter.setOptionType(2);
        recyclerOption.setLayoutManager(new LinearLayoutManager(this));
        recyclerOption.setAdapter(courseOptionsAdapter);

        courseOptionsAdapter.setOnItemClickListener(

                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Here position is the tapped option's index; the question index is
                        // reached through this.position inside setAdapterSelected.
                        setAdapterSelected(position);
                        //刷新Adapter
                        courseOptionsAdapter.notifyDataSetChanged();
                    }
                }

        );

    }

    /**
     * Toggles one option, then applies the mutex rule: a selected option whose mutex is "1"
     * becomes the only selection, and selecting or clearing any other option clears every mutex
     * option. For example, with A, B and mutex C and only A selected, tapping C leaves only C;
     * tapping A again then selects A and clears C.
     */
    private void setAdapterSelected(int position) {
        //更新选中状态
        if (StringUtils.checkValSames(optionList.get(position).selected, "0")) {
            //选中
            optionList.get(position).selected = "1";
            // Each change is mirrored into the singleton bean at question this.position, because
            // loadCommit reads only that bean.
            TheoryOptionManager.getInstance().getTheoryTestBean().subjectList.get(this.position).optionList.get(position).selected = "1";
        } else {
            //取消选中
            optionList.get(position).selected = "0";
            TheoryOptionManager.getInstance().getTheoryTestBean().subjectList.get(this.position).optionList.get(position).selected = "0";
        }

        if (StringUtils.checkValSames(optionList.get(position).selected, "1")
                && StringUtils.checkValSames(optionList.get(position).mutex, "1")) {
            //选中了互斥型
            for (int i = 0; i < optionList.size(); i++) {
                //先全部取消选中
                optionList.get(i).selected = "0";
                TheoryOptionManager.getInstance().getTheoryTestBean().subjectList.get(this.position).optionList.get(i).selected = "0";
            }
            optionList.get(position).selected = "1";
            TheoryOptionManager.getInstance().getTheoryTestBean().subjectList.get(this.position).optionList.get(position).selected = "1";
        } else {
            //选中了无互斥型或取消选中
            for (int i = 0; i < optionList.size(); i++) {
                //取消互斥型的选中
                if (StringUtils.checkValSames(optionList.get(i).mutex, "1")) {
                    optionList.get(i).selected = "0";
                    TheoryOptionManager.getInstance().getTheoryTestBean().subjectList.get(this.position).optionList.get(i).selected = "0";
                }
            }
        }

    }


    @Override
    protected void loadData() {

        if (type == 0) {
            studyTheoryTestBean = TheoryOptionManager.getInstance().getTheoryTestBean();
            if (studyTheoryTestBean != null) {
                if (studyTheoryTestBean.subjectList != null && studyTheoryTestBean.subjectList.size() > 0) {
                    subjectList.addAll(studyTheoryTestBean.subjectList);
                    // Guards the index; if position is past the end, nothing is shown and the
                    // button labels and visibility are left untouched.
                    if (subjectList.size() > position) {
                        // Last question: the forward button reads 提交 (submit). At index 0 only the
                        // single button is shown, since there is no earlier question; otherwise
                        // the two-button bar with tv_last is shown. With five questions, position
                        // 4 puts submit on tvNext; with a single question, position 0 puts it on
                        // tvSingleNext.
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
                                // Pictures and options are appended to the adapters' own lists, so
                                // the adapters show them once the notify calls below run.
                                subjectPicList.addAll(subjectListDTO.subjectPictureList);
                            }
                            if (subjectListDTO.optionList != null && subjectListDTO.optionList.size() > 0) {
                                optionList.addAll(subjectListDTO.optionList);
                            }
                            //判断是否有音频文件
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


        }

        adapter.notifyDataSetChanged();
        courseOptionsAdapter.notifyDataSetChanged();

    }

    /**
     * Builds one answer object per subject of the shared test and posts them together with the
     * test's codes and the stored token. It reads the singleton again rather than the field, so
     * answers from every question screen are included.
     */
    private void loadCommit() {
        StudyTheoryTestBean studyTheoryTestBean = TheoryOptionManager.getInstance().getTheoryTestBean();

        JsonArray submitAnswerArray = new JsonArray();
        for (int i = 0; i < studyTheoryTestBean.subjectList.size(); i++) {
            JsonObject answerObject = new JsonObject();
            answerObject.addProperty("subjectCode", studyTheoryTestBean.subjectList.get(i).subjectCode);

            //判断题目类型，单选、多选、问答
            if (StringUtils.checkValSames("3", studyTheoryTestBean.subjectList.get(i).subjectType)) {
                //问题结果
                answerObject.addProperty("answer", studyTheoryTestBean.subjectList.get(i).subjectRemark);
            } else {
                //判断答案
                List<StudyTheoryTestBean.SubjectListDTO.OptionListDTO> options = studyTheoryTestBean.subjectList.get(i).optionList;

                // With no options, the object carries only subjectCode and no answer property.
                if (options != null && options.size() > 0) {
                    String answer = "";
                    // Joins the selected optionCodes in list order with commas: codes A, B and C
                    // with A and C selected give "A,C"; with nothing selected the answer is the
                    // empty string.
                    for (StudyTheoryTestBean.SubjectListDTO.OptionListDTO optionListDTO : options) {

                        if (StringUtils.checkValSames("1", optionListDTO.selected)) {
                            if (StringUtils.isEmpty(answer)) {
                                answer = optionListDTO.optionCode;
                            } else {
                                answer = answer + "," + optionListDTO.optionCode;
                            }
                        }
                    }

                    //答案
                    answerObject.addProperty("answer", answer);
                }
            }

            submitAnswerArray.add(answerObject);
        }

        String token = SPUtils.getToken(this);

        JsonObject bodyObject = new JsonObject();
        bodyObject.addProperty("taskCode", studyTheoryTestBean.taskCode);
        bodyObject.addProperty("userTaskCode", studyTheoryTestBean.userTaskCode);
        bodyObject.addProperty("userTaskTestCode", studyTheoryTestBean.userTaskTestCode);
        bodyObject.add("subjectAnswerList", submitAnswerArray);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyObject.toString());

        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // toasts and activity starts are allowed.
        RetrofitManager.getInstance().getApiService().theoryTestSubmit(token, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<TheoryTestResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("onSubscribe-", d.toString());
                    }

                    @Override
                    public void onNext(BaseBean<TheoryTestResultBean> taskTheoryBaseBean) {
                        // On success the result screen opens for userTaskTestCode, read from the
                        // bean loaded in loadData, with request code 140; otherwise the server's
                        // message is shown.
                        if (taskTheoryBaseBean.isIsSuccess()) {
                            showToast("提交成功");

                            Bundle bundle = new Bundle();
                            bundle.putString("userTaskTestCode", CourseMultiSelectTestActivity.this.studyTheoryTestBean.userTaskTestCode);
                            openActivity(CourseTestResultActivity.class, bundle, resultRequestCode);

                        } else {
                            showToast(taskTheoryBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the user sees no message and stays on this
                        // question.
                        LogUtils.e("Throwable-", e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("onComplete-", "onComplete");
                    }
                });

    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @OnClick({R.id.fl_video, R.id.tv_single_next, R.id.tv_next, R.id.tv_last, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_video:
                //构建Bundle对象

                Bundle bundle = new Bundle();
                // The video screen receives the audio URL and its cover image read in loadData.
                bundle.putString("videoUrl", subjectAudio);
                bundle.putString("videoUrlFace", subjectAudioFace);
                openActivity(VideoPlayActivity.class, bundle, false);
                break;

            case R.id.iv_title_left:
            case R.id.tv_last:
                // 第一题点击返回时提示
                if (position == 0) {
                    showRemindDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_single_next:
            case R.id.tv_next:
                // Scans this question's options in the bean loaded by loadData; when none is
                // selected the tap does nothing and shows no message.
                boolean isSelected = false;
                for (int i = 0; i < CourseMultiSelectTestActivity.this.studyTheoryTestBean.subjectList.get(CourseMultiSelectTestActivity.this.position).optionList.size(); i++) {
                    if (StringUtils.checkValSames(CourseMultiSelectTestActivity.this.studyTheoryTestBean.subjectList.get(CourseMultiSelectTestActivity.this.position).optionList.get(i).selected, "1")) {
                        isSelected = true;
                    }
                }
                if (isSelected) {
                    if (isNoNext) {
                        //提交成绩
                        loadCommit();
                    } else {

                        // The next screen depends on the next subject's type: "1" opens single
                        // choice, "2" opens this multi-select screen, "3" opens the edit screen,
                        // and any other type opens nothing. Only the position is passed on.
                        int nextPosition = CourseMultiSelectTestActivity.this.position + 1;
                        //下一题
                        if (CourseMultiSelectTestActivity.this.studyTheoryTestBean != null && CourseMultiSelectTestActivity.this.studyTheoryTestBean.subjectList.size() > nextPosition) {
                            String subjectType = CourseMultiSelectTestActivity.this.studyTheoryTestBean.subjectList.get(nextPosition).subjectType;
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("position", nextPosition);

                            if (StringUtils.checkValSames("1", subjectType)) {
                                openActivity(CourseSingleTestActivity.class, bundle1, false);
                            } else if (StringUtils.checkValSames("2", subjectType)) {
                                openActivity(CourseMultiSelectTestActivity.class, bundle1, false);
                            } else if (StringUtils.checkValSames("3", subjectType)) {
                                openActivity(CourseEditTestActivity.class, bundle1, false);
                            }

                        }
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirmation dialog from dialog_commit_view with two choices: 确定返回 (confirm return)
     * leaves and discards the answers, and 继续答题 (continue answering) only closes the dialog.
     */
    private void showRemindDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_commit_view, null);//加载自定义的布局文件
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        TextView btOk = view.findViewById(R.id.bt_ok);
        TextView btBack = view.findViewById(R.id.bt_back);

        tvDialogTitle.setText("提示");
        tvMsg.setText("返回后，您的本次答题结果将不会保\n留，您确定要返回吗？");
        tvRemark.setText("  ");
        btBack.setText("确定返回");
        btOk.setText("继续答题");

        dialog = new CustomDialog.Builder(this.context)
                .cancelTouchout(false)
                .view(view)    //自定义的布局文件写在这里
                .widthpx(-1)    //宽度，单位：px。-1与-2分别对应MATCH_PARENT和WRAP_CONTENT
                .heightpx(-2)    //高度，单位：px
                .style(R.style.AlertDialogStyle)    //自定义的样式写在这里
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        finish();
                        // Setting the shared bean to null drops every answer given so far in this
                        // test.
                        TheoryOptionManager.getInstance().setTheoryTestBean(null);

                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .build();

        dialog.show();
    }
}
