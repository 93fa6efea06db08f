/*
 * Shows a read-only preview of one quiz question. initView reads the "code" and "type" extras and
 * creates the picture grid and option list adapters. loadData then requests the question with the
 * stored token and fills the views once the response arrives. Its callback uses both adapters and
 * sets subjectTag, so initView has to run before loadData. Option taps go through
 * setAdapterSelected, whose behaviour depends on that subjectTag value.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.CourseOptionsAdapter;
import com.meldalin.teachereducation.adapter.CourseSkillTaskImgAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.StudyTheoryTestBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreViewCourseInfoActivity extends BaseActivity {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subject_type)
    TextView tvSubjectType;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_video_img)
    ImageView ivVideo;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.rv_gridview3)
    RecyclerView gridView3;
    @BindView(R.id.rv_optins)
    RecyclerView recyclerOption;

    @BindView(R.id.ll_skill)
    LinearLayout llSkill;

    //课后测验输入框
    @BindView(R.id.edittext)
    EditText editText;

    @BindView(R.id.fl_edit)
    FrameLayout flEdit;

    @BindView(R.id.tv_edit_num)
    TextView tvEditNum;

    /**
     * Read from the intent in initView and passed unchanged to previewSubject as the question key
     * and type.
     */
    private String code;
    private String type;


    /**
     * Starts as the raw server type and is replaced by a bracketed label for types "1" to "4". An
     * unrecognised type is shown exactly as received.
     */
    private String subjectType = "";
    /**
     * Is 0 until a question loads; then 1 means single choice, 2 multiple choice, 3 discussion and
     * 4 skill. setAdapterSelected only acts on 1 and 2, so taps before loading or on types 3 and 4
     * change nothing.
     */
    private int subjectTag = 0;
    private StudyTheoryTestBean.SubjectListDTO subjectBean;

    //题目配图列表
    private CourseSkillTaskImgAdapter adapter;
    /**
     * Final list shared with the grid adapter; it is filled in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private final List<String> subjectPicList = new ArrayList<>();

    //选择题选项
    private CourseOptionsAdapter courseOptionsAdapter;
    /**
     * Shared with the option adapter; selection is stored by rewriting each item's selected field
     * to "1" or "0".
     */
    private final List<StudyTheoryTestBean.SubjectListDTO.OptionListDTO> optionList = new ArrayList<>();

    /**
     * Only the title-bar back icon is bound here, so any other id falls through without effect.
     */
    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    @Override
    protected void initView() {
        code = getStringExtra("code");
        type = getStringExtra("type");

        tvTitle.setText("课后测验");


        // Three columns match the divisor used for the image width below.
        gridView3.setLayoutManager(new GridLayoutManager(this, 3));

        //设置图片宽度
        int imgWidth = ((ScreenUtils.screenWidthPixel(this) - (int) ScreenUtils.dp2px(64)) / 3);

        // Width is the screen width minus 64dp, split three ways; for example, a 1080px screen at
        // density 3 gives (1080 - 192) / 3 = 296px per image.
        adapter = new CourseSkillTaskImgAdapter(subjectPicList);
        adapter.setImgWidth(imgWidth);
        gridView3.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer receives a one-item list holding only the tapped picture, so its
                // start position is always 0.
                String img = subjectPicList.get(position);
                List<String> imgList = new ArrayList<>();
                imgList.add(img);

                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("imageList", (ArrayList<String>) imgList);
                openActivity(PhotosActivity.class, bundle, false);
            }
        });

        //选择题选项列表
        courseOptionsAdapter = new CourseOptionsAdapter(optionList);
        // Starts in single-choice mode; the server response switches it to 2 for multiple-choice
        // questions.
        courseOptionsAdapter.setOptionType(1);
        recyclerOption.setLayoutManager(new LinearLayoutManager(this));
        recyclerOption.setAdapter(courseOptionsAdapter);
        courseOptionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the model is changed in setAdapterSelected, so the whole list is refreshed
                // afterwards to redraw every option's state.
                setAdapterSelected(position);
                courseOptionsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_course;
    }


    /**
     * In single choice the tapped option becomes "1" and all others become "0"; tapping the
     * selected option again keeps it selected. In multiple choice the tapped option is toggled,
     * and a newly selected option with mutex "1" clears all others. For example, with A and B
     * selected, tapping mutex option C leaves only C selected; tapping A afterwards selects A and
     * clears C.
     */
    private void setAdapterSelected(int position) {
        if (subjectTag == 1) {
            //单选
            for (int i = 0; i < optionList.size(); i++) {
                if (position == i) {
                    optionList.get(i).selected = "1";
                } else {
                    optionList.get(i).selected = "0";
                }
            }

        } else if (subjectTag == 2) {
            //多选
            if (StringUtils.checkValSames(optionList.get(position).selected, "0")) {
                optionList.get(position).selected = "1";
            } else {
                optionList.get(position).selected = "0";
            }
            if (StringUtils.checkValSames(optionList.get(position).selected, "1")
                    && StringUtils.checkValSames(optionList.get(position).mutex, "1")) {
                //选择了互斥选项
                for (int i = 0; i < optionList.size(); i++) {
                    optionList.get(i).selected = "0";
                }
                optionList.get(position).selected = "1";

            } else {
                // Reached when a normal option was selected or any option was deselected; every
                // mutex option is cleared, so mutex and normal choices never stay selected
                // together.
                for (int i = 0; i < optionList.size(); i++) {
                    if (StringUtils.checkValSames(optionList.get(i).mutex, "1")) {
                        optionList.get(i).selected = "0";
                    }
                }
            }

        }
    }


    @Override
    protected void loadData() {
        mStateView.showLoading();
        // Clears the pictures so that a reload does not append the same images a second time.
        subjectPicList.clear();
        String token = SPUtils.getToken(this);
        // The request runs on the io scheduler and the observer runs on the main thread, so the
        // views can be changed directly in the callbacks.
        RetrofitManager.getInstance().getApiService().previewSubject(token, code, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StudyTheoryTestBean.SubjectListDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<StudyTheoryTestBean.SubjectListDTO> value) {
                        // Content is shown first; the empty state may replace it below for a
                        // failed or null response.
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            subjectBean = value.getData();
                            if (subjectBean != null) {
                                subjectType = subjectBean.subjectType;
                                // Both type-specific sections are hidden first, and then only the
                                // one that matches the question type is shown.
                                llSkill.setVisibility(View.GONE);
                                flEdit.setVisibility(View.GONE);
                                if (StringUtils.checkValSames(subjectBean.subjectType, "1")) {
                                    subjectTag = 1;
                                    subjectType = "【单选题】";
                                    courseOptionsAdapter.setOptionType(1);
                                } else if (StringUtils.checkValSames(subjectBean.subjectType, "2")) {
                                    subjectTag = 2;
                                    subjectType = "【多选题】";
                                    courseOptionsAdapter.setOptionType(2);
                                } else if (StringUtils.checkValSames(subjectBean.subjectType, "3")) {
                                    subjectTag = 3;
                                    subjectType = "【讨论题】";
                                    flEdit.setVisibility(View.VISIBLE);
                                } else if (StringUtils.checkValSames(subjectBean.subjectType, "4")) {
                                    subjectTag = 4;
                                    subjectType = "【技能题】";
                                    llSkill.setVisibility(View.VISIBLE);
                                }
                                tvSubjectType.setText(subjectType);

                                tvDesc.setText(subjectBean.subjectContent);

                                // The video block appears only when both the cover and the audio
                                // URL are non-empty; only the cover image is loaded into the view.
                                if (StringUtils.isNotEmpty(subjectBean.subjectAudioFace)
                                        && StringUtils.isNotEmpty(subjectBean.subjectAudio)) {
                                    flVideo.setVisibility(View.VISIBLE);
                                    //如果有视频
                                    ViewUtils.setImageRoundUrl(PreViewCourseInfoActivity.this, ivVideo, subjectBean.subjectAudioFace);
                                } else {
                                    flVideo.setVisibility(View.GONE);
                                }


                                //1、配图
                                List<String> subjectPictureList = subjectBean.subjectPictureList;
                                // The grid is only made visible here; a question without pictures
                                // leaves its visibility as the layout sets it.
                                if (subjectPictureList != null && subjectPictureList.size() > 0) {
                                    subjectPicList.addAll(subjectPictureList);
                                    gridView3.setVisibility(View.VISIBLE);
                                }

                                //2、选项
                                List<StudyTheoryTestBean.SubjectListDTO.OptionListDTO> options = subjectBean.optionList;
                                if (options != null && options.size() > 0) {
                                    optionList.addAll(options);
                                    recyclerOption.setVisibility(View.VISIBLE);
                                }

                            } else {
                                mStateView.showEmpty("暂无数据");
                            }
                        } else {
                            showToast(value.getMsg());
                            mStateView.showEmpty("暂无数据");
                        }
                        // Both adapters are refreshed on every response, success or failure, so
                        // the grid redraws after the clear done at the start of loadData.
                        adapter.notifyDataSetChanged();
                        courseOptionsAdapter.notifyDataSetChanged();
                    }

                    // Network errors replace the loading state with the empty state.
                    @Override
                    public void onError(Throwable e) {
                        mStateView.showEmpty("暂无数据");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
