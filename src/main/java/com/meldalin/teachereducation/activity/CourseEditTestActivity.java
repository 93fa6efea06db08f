/*
 * Shows one free-text question of an after-class test, at the index passed as "position", and
 * takes the written answer. The question data lives in the bean shared through
 * TheoryOptionManager. Typing writes the answer straight into that bean's subjectRemark for this
 * index, so other screens and the submit step read it from there. Next either opens the screen
 * that matches the next question's subjectType, or, on the last question, builds a JSON body from
 * all answers, posts it and opens the result screen. Going back from the first question asks for
 * confirmation and then clears the shared bean.
 */
package com.meldalin.teachereducation.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class CourseEditTestActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_single_next)
    TextView tvSingleNext;
    @BindView(R.id.tv_subject_content)
    TextView tvContent;
    @BindView(R.id.rv_gridview3)
    RecyclerView recyclerView;
    @BindView(R.id.edittext)
    EditText editText;
    @BindView(R.id.tv_edit_num)
    TextView tvEditNum;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llDoubleButton;
    @BindView(R.id.iv_video_img)
    ImageView ivVideoImg;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    private CourseSkillTaskImgAdapter adapter;
    /**
     * Index into the shared bean's subjectList for the question shown here; it is read from the
     * intent in initView and used in loadData.
     */
    private int position;
    private int type = 0;
    private CustomDialog dialog;
    /**
     * Request code passed when the result screen is opened after a successful submit.
     */
    private final int resultRequestCode = 0x82;
    /**
     * Image URLs of the current question; this same list instance is handed to the adapter, so
     * loadData fills it and then calls notifyDataSetChanged to show the images.
     */
    private final List<String> subjectPicList = new ArrayList<>();
    private StudyTheoryTestBean theoryTestBean;
    /**
     * True when position is the last index of subjectList; this turns the next button into submit.
     */
    private boolean isNoNext = false;
    /**
     * Video URL and cover image of the question; the video area is shown only when both are
     * non-empty.
     */
    private String subjectAudio;
    private String subjectAudioFace;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_edit_test;
    }

    @Override
    protected void initView() {
        position = getIntExtra("position");
        type = getIntExtra("type");
        tvTitle.setText("课后测验");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Cell width for three columns: screen width minus 64dp of margins, divided by 3; for
        // example, a 1080px screen at 3x density loses 192px, giving (1080 - 192) / 3 = 296px.
        int mGridItemWidth = (ScreenUtils.screenWidthPixel(this) - (int) ScreenUtils.dp2px(32 + 16 * 2)) / 3;
        adapter = new CourseSkillTaskImgAdapter(subjectPicList);
        adapter.setImgWidth(mGridItemWidth);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets a one-item list with just the tapped image at index 0, not the
                // whole picture list.
                String url = subjectPicList.get(position);
                List<String> list = new ArrayList<>();
                list.add(url);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("imageList", (ArrayList<String>) list);
                openActivity(PhotosActivity.class, bundle, false);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The answer is written to the shared bean on every edit, so loadCommit reads it
                // from there and never reads the EditText.
                TheoryOptionManager.getInstance().getTheoryTestBean().subjectList.get(position).subjectRemark = editable.toString();
                //字数限制
                tvEditNum.setText(editable.toString().length() + "/300");
            }
        });


    }

    @Override
    protected void loadData() {
        // If the shared bean is null, nothing is set up here and only the adapter refresh at the
        // end runs.
        theoryTestBean = TheoryOptionManager.getInstance().getTheoryTestBean();
        if (theoryTestBean != null) {
            // Guards the index: when position is past the end, the video area is hidden and no
            // question content is shown.
            if (theoryTestBean.subjectList != null && theoryTestBean.subjectList.size() > position) {
                // Button layout depends on the index. The last question shows "提交" (submit) and
                // sets isNoNext; other questions show "下一题" (next). The first question uses the
                // single full-width button and later ones use the two-button bar with a previous
                // button. For example, with 3 questions, position 2 shows the bar with tvNext as
                // submit, and with 1 question, position 0 shows a single submit button.
                if (theoryTestBean.subjectList.size() - 1 == position) {
                    isNoNext = true;
                    if (position == 0) {
                        //只有一个子项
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
                tvContent.setText(theoryTestBean.subjectList.get(position).subjectContent);

                if (theoryTestBean.subjectList.get(position).subjectPictureList != null && theoryTestBean.subjectList.get(position).subjectPictureList.size() > 0) {
                    // Picture URLs are appended into the adapter's list; notifyDataSetChanged
                    // below makes the grid show them.
                    subjectPicList.addAll(theoryTestBean.subjectList.get(position).subjectPictureList);
                }
                subjectAudio = theoryTestBean.subjectList.get(position).subjectAudio;
                subjectAudioFace = theoryTestBean.subjectList.get(position).subjectAudioFace;
                if (StringUtils.isNotEmpty(subjectAudioFace) && StringUtils.isNotEmpty(subjectAudio)) {
                    flVideo.setVisibility(View.VISIBLE);
                    ViewUtils.setImageRoundUrl(this, ivVideoImg, subjectAudioFace);
                } else {
                    flVideo.setVisibility(View.GONE);
                }
            } else {
                flVideo.setVisibility(View.GONE);
            }
        }
        // Runs in every case, including a null bean, so the grid always matches subjectPicList.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one answer entry per question, in list order. Type "3" sends the free text from
     * subjectRemark. Other types send the optionCodes of the options whose selected is "1", joined
     * by commas; for example, A and C selected gives "A,C". A non-type-3 question with no options
     * sends only its subjectCode, with no answer key.
     */
    private void loadCommit() {
        StudyTheoryTestBean bean = TheoryOptionManager.getInstance().getTheoryTestBean();
        JsonArray submitAnswerArray = new JsonArray();
        for (int i = 0; i < bean.subjectList.size(); i++) {
            JsonObject mJsonObject = new JsonObject();
            //组装数据
            mJsonObject.addProperty("subjectCode", bean.subjectList.get(i).subjectCode);
            if (StringUtils.checkValSames("3", bean.subjectList.get(i).subjectType)) {
                //简答
                mJsonObject.addProperty("answer", bean.subjectList.get(i).subjectRemark);
            } else {
                List<StudyTheoryTestBean.SubjectListDTO.OptionListDTO> dtoList = bean.subjectList.get(i).optionList;
                if (dtoList != null && dtoList.size() > 0) {
                    //选择题
                    String answer = "";
                    for (StudyTheoryTestBean.SubjectListDTO.OptionListDTO dto : dtoList) {
                        if (StringUtils.checkValSames("1", dto.selected)) {
                            if (StringUtils.isEmpty(answer)) {
                                answer = dto.optionCode;
                            } else {
                                answer += "," + dto.optionCode;
                            }
                        }
                    }
                    mJsonObject.addProperty("answer", answer);
                }
            }
            submitAnswerArray.add(mJsonObject);
        }
        // The stored token is passed with the request next to the JSON body.
        String token = SPUtils.getToken(this);
        JsonObject mJsonObject = new JsonObject();
        // The request body carries the task codes from the shared bean plus the subjectAnswerList
        // built above.
        mJsonObject.addProperty("taskCode", bean.taskCode);
        mJsonObject.addProperty("userTaskCode", bean.userTaskCode);
        mJsonObject.addProperty("userTaskTestCode", bean.userTaskTestCode);
        mJsonObject.add("subjectAnswerList", submitAnswerArray);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mJsonObject.toString());
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // toasts and activity starts happen on the UI thread.
        RetrofitManager.getInstance().getApiService().theoryTestSubmit(token, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<TheoryTestResultBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<TheoryTestResultBean> resultBean) {
                // On success it shows "提交成功" (submitted) and opens the result screen with
                // userTaskTestCode; otherwise it shows the server's message.
                if (resultBean.isIsSuccess()) {
                    showToast("提交成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("userTaskTestCode", bean.userTaskTestCode);
                    openActivity(CourseTestResultActivity.class, bundle, resultRequestCode);
                } else {
                    showToast(resultBean.getMsg());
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


    @OnClick({R.id.iv_title_left, R.id.tv_last, R.id.tv_single_next, R.id.tv_next, R.id.fl_video})
    public void onViewClicked(View view) {
        // A single handler serves all five views and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.fl_video:
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", subjectAudio);
                bundle.putString("videoUrlFace", subjectAudioFace);
                openActivity(VideoPlayActivity.class, bundle, false);
                break;
            case R.id.tv_single_next:
            case R.id.tv_next:
                // Both next buttons refuse to proceed while the answer box is empty; the toast
                // warns that this kind of question can be answered only once.
                if (StringUtils.isEmpty(editText.getText().toString())) {
                    showToast("请写下你的感想，讨论题只有一次作答机会，请认真作答");
                    return;
                }
                if (isNoNext) {
                    loadCommit();
                } else {
                    // The next screen is chosen by the next question's subjectType: "1" single
                    // choice, "2" multiple choice, "3" this free-text screen again. Any other
                    // type, or a missing next question, opens nothing.
                    int nextPosition = position + 1;
                    if (theoryTestBean != null) {
                        if (theoryTestBean.subjectList.size() > nextPosition) {
                            String subjectType = theoryTestBean.subjectList.get(nextPosition).subjectType;
                            Bundle bundles = new Bundle();
                            bundles.putInt("position", nextPosition);
                            if (StringUtils.checkValSames("1", subjectType)) {
                                openActivity(CourseSingleTestActivity.class, bundles, false);
                            } else if (StringUtils.checkValSames("2", subjectType)) {
                                openActivity(CourseMultiSelectTestActivity.class, bundles, false);
                            } else if (StringUtils.checkValSames("3", subjectType)) {
                                openActivity(CourseEditTestActivity.class, bundles, false);
                            }
                        }
                    }
                }
                break;
            case R.id.iv_title_left:
            // On the first question, back asks for confirmation because leaving discards the
            // attempt. On later questions it only finishes this screen, and the answers stay in
            // the shared bean.
            case R.id.tv_last:
                //返回
                if (position == 0) {
                    showRemindDialog();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 对话框
     */
    private void showRemindDialog() {
        // The confirm dialog labels bt_back as "确定返回" (confirm back) and bt_ok as "继续答题" (continue
        // answering).
        LayoutInflater mInflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams")
        View view = mInflater.inflate(R.layout.dialog_commit_view, null);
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
        // The dialog is stored in a field so that the button listeners can dismiss it. widthpx(-1)
        // and heightpx(-2) are the values of MATCH_PARENT and WRAP_CONTENT, and a touch outside
        // does not cancel it.
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-2)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                        // Clearing the shared bean after confirming discards all answers, so the
                        // next attempt starts without the earlier choices.
                        TheoryOptionManager.getInstance().setTheoryTestBean(null);
                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

}
