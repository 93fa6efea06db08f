/*
 * Shows one enrolled course: a header with cover, remaining days, description and the two progress
 * bars, then a two-page catalog (knowledge on page 0, skills on page 1) and a bottom bar that
 * depends on how far the learner has got. initView builds the two StudyClassItemFragment pages and
 * links the RadioGroup to the NoScrollViewPager through tabSelectedNum. Each onResume reloads both
 * the course detail and the catalog from RetrofitManager's API service; the detail response
 * decides which tabs are visible. The catalog response turns each catalog tree into expandable
 * items and hands them to the fragments. Clicks on the title bar and bottom bars open the catalog,
 * lesson or exam-registration screens with the codes kept in this activity.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.TimeUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.VPClassInfoFragmentAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.ClassCateLogBean;
import com.meldalin.teachereducation.bean.StudyDetailBean;
import com.meldalin.teachereducation.fragment.StudyClassItemFragment;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import static com.meldalin.library.utils.StringUtils.checkValSames;

/**
 * 课程详情页
 */
public class ClassInfoActivity extends BaseActivity {
    @BindView(R.id.tv_class_info)
    TextView tvClassDesc;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.v_knowledge_progress)
    ProgressBar pBarTheory;
    @BindView(R.id.v_skill_progress)
    ProgressBar pBarSkill;
    @BindView(R.id.tv_knowledge_num)
    TextView tvTheoryNum;
    @BindView(R.id.tv_skills_num)
    TextView tvSkillNum;
    @BindView(R.id.rb_knowledge)
    RadioButton rbLeft;
    @BindView(R.id.rb_skills)
    RadioButton rbRight;
    @BindView(R.id.tv_begin_desc)
    TextView tvBeginDesc;
    @BindView(R.id.tv_go_exam)
    TextView tvExamGo;
    @BindView(R.id.tv_exam_desc)
    TextView tvExamDesc;
    @BindView(R.id.tv_play_desc)
    TextView tvPlayDesc;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.ll_begin_play)
    LinearLayout llBeginplay;
    @BindView(R.id.ll_application_exam)
    LinearLayout llBottomExam;
    @BindView(R.id.ll_bottom_play)
    LinearLayout llBottomPlay;
    @BindView(R.id.tv_begin_del)
    TextView tvBeginDel;
    @BindView(R.id.tv_class_title)
    TextView tvClassTitle;
    @BindView(R.id.rl_knowledge)
    RelativeLayout rlKnowledge;
    @BindView(R.id.rl_skill)
    RelativeLayout rlSkill;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Last catalog response; null until the first successful catalog load, and the play-link click
     * and refreshFragment read preTaskCode from it.
     */
    private ClassCateLogBean studyClassCatelogBean;
    /**
     * Last detail response, kept only so the header fields can be read from it.
     */
    private StudyDetailBean studyDetailBean;
    /**
     * Flattened top-level knowledge catalog entries, cleared and refilled on every catalog load;
     * the same list instance is handed to the knowledge fragment.
     */
    private final List theoryList = new ArrayList();
    /**
     * Skill counterpart of theoryList, handed to the skill fragment.
     */
    private final List skillList = new ArrayList();

    /**
     * Page list for the pager adapter; index 0 is the knowledge page and index 1 the skill page,
     * matching tabSelectedNum.
     */
    private final List<StudyClassItemFragment> fragmentList = new ArrayList<>();
    //理论的fragment
    private StudyClassItemFragment leftFragment;
    //技能的fragment
    private StudyClassItemFragment rightFragment;
    private FragmentManager fragmentManager;
    private VPClassInfoFragmentAdapter fragmentAdapter;
    /**
     * Written by the RadioGroup listener and read back by loadDetail and refreshFragment, so the
     * chosen tab survives a reload.
     */
    private int tabSelectedNum = 0;  //选择的tab位置，默认为0，理论0，技能1
    /**
     * classStatus holds the status from the latest catalog response; the two codes come from the
     * launching intent, with classCode passed on to child screens and userClassCode used for the
     * API requests.
     */
    private String classCode, classStatus, userClassCode;
    /**
     * Intent flag; the customer-service dialog opens only when it equals "1".
     */
    private String showWeChat;
    /**
     * Built once when the activity is constructed, from the base URL RetrofitManager reports at
     * that moment.
     */
    private final String imgUrl = RetrofitManager.getBaseUrl() + "/service/qr_kfzx.png";
    /**
     * Kept in a field so the close button's listener, created before build() returns, can dismiss
     * the same dialog.
     */
    private CustomDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_info;
    }

    @Override
    protected View injectTarget() {
        // Hands the base class the bound root layout instead of a separately inflated view.
        return layout;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        // All three extras are read once here; userClassCode must be present for both API calls to
        // request the right course.
        classCode = getStringExtra("classCode");
        userClassCode = getStringExtra("userClassCode");
        showWeChat = getStringExtra("showWeChat");
        leftFragment = new StudyClassItemFragment();
        rightFragment = new StudyClassItemFragment();
        // Index positions are fixed so that page 0 is knowledge and page 1 is skills, the same
        // numbering the radio listener uses.
        fragmentList.add(0, leftFragment);
        fragmentList.add(1, rightFragment);

        // Any check, whether by the user or by radioGroup.check in loadDetail, updates
        // tabSelectedNum and moves the pager; an id other than the two tabs leaves tabSelectedNum
        // as it was and just re-selects that page.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_knowledge:  //理论
                        tabSelectedNum = 0;
                        break;
                    case R.id.rb_skills:
                        tabSelectedNum = 1;
                        break;
                    default:
                        break;
                }
                viewPager.setCurrentItem(tabSelectedNum);//选项卡所对应的VIEWPAGER页
                // Asks for a fresh layout after the page switch, so the pager is measured again
                // for the newly shown page.
                viewPager.requestLayout();
            }
        });

        fragmentManager = getSupportFragmentManager();
        fragmentAdapter = new VPClassInfoFragmentAdapter(fragmentManager);
        viewPager.setAdapter(fragmentAdapter);
        // The adapter is attached before its fragments are set, then the pager is re-laid out so
        // the two pages are picked up.
        fragmentAdapter.setFragments(fragmentList);
        viewPager.requestLayout();
        // With only two pages, a limit of 2 keeps both fragments alive, so data pushed into the
        // hidden page is not lost when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);//预加载viewpage数量
        viewPager.setCurrentItem(0);//选项卡所对应的VIEWPAGER页
        // Runs after the listener is registered, so it also sets tabSelectedNum to 0 and shows
        // page 0 if the check changes.
        radioGroup.check(R.id.rb_knowledge);
        // The intent value is compared against "1"; a missing extra or any other value skips the
        // dialog.
        if (checkValSames("1", showWeChat)) {
            showWeChatDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts two independent requests; the catalog request also resets the bottom
        // bars, so state changed on another screen shows up on return.
        loadDatas();
    }

    /**
     * 展示微信客服弹框
     */
    private void showWeChatDialog() {
        // The layout is inflated without a parent because CustomDialog takes the view and sets its
        // own full-screen size.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_teacher_code, null);
        ImageView iv = view.findViewById(R.id.iv_code);
        // Loads the QR image from imgUrl into the dialog view before the dialog is built.
        ViewUtils.setImageRoundUrl(this, iv, imgUrl, 0);
        // Full-width, full-height, bottom-aligned dialog that ignores outside touches; only the
        // iv_back view inside it closes it.
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Both requests show the shared loading state, and whichever returns first switches it back to
     * content; the two responses update separate views, so their order does not matter.
     */
    protected void loadDatas() {
        loadDetail();
        loadClassCatelog();
    }

    /**
     * 获取课程详情
     */
    private void loadDetail() {
        // Detail request keyed by the saved token and userClassCode; the response is observed on
        // the main thread because it writes straight into views.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().studyDetail(token,
                        userClassCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StudyDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<StudyDetailBean> value) {
                        // Content is shown again even when the server reports failure, so the
                        // toast below is not hidden behind the loading view.
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            studyDetailBean = value.getData();
                            // A successful response with no data leaves the header as it was.
                            if (studyDetailBean != null) {
                                ViewUtils.setImageRoundUrl(ClassInfoActivity.this, ivImg, studyDetailBean.classFaceThumbnail);
                                // Puts effectiveDays between the fixed "remaining" and "days"
                                // text, so 12 shows as 剩余12天.
                                tvTime.setText("剩余" + studyDetailBean.effectiveDays + "天");
                                tvClassName.setText(studyDetailBean.className);
                                tvClassDesc.setText(studyDetailBean.classDesc);
                                // The same percentage drives both the bar and its label, so a
                                // value of 40 fills the bar to 40 and shows "40%".
                                pBarTheory.setProgress(studyDetailBean.theoryPercentage);
                                pBarSkill.setProgress(studyDetailBean.skillPercentage);
                                tvTheoryNum.setText(studyDetailBean.theoryPercentage + "%");
                                tvSkillNum.setText(studyDetailBean.skillPercentage + "%");
                                rbLeft.setText("知识课程(" + studyDetailBean.theoryNum + "节)");
                                rbRight.setText("技能课程(" + studyDetailBean.skillNum + "节)");
                                // type chooses the tab layout: "1" knowledge only, "2" skills
                                // only, "3" both; values other than "1" and "2" also get the
                                // both-tabs unlock tip, but only "3" changes visibility.
                                String type = studyDetailBean.type;
                                String sameTip = "学习完成之后，可解锁考试～";
                                if (checkValSames("1", type)) {//只有知识课程
                                    // Checking the tab before hiding the buttons still fires the
                                    // listener, so the pager moves to the knowledge page and
                                    // tabSelectedNum becomes 0.
                                    radioGroup.check(R.id.rb_knowledge);
                                    rbLeft.setVisibility(View.GONE);
                                    rbRight.setVisibility(View.GONE);
                                    rlKnowledge.setVisibility(View.VISIBLE);
                                    rlSkill.setVisibility(View.GONE);
                                    rlEmpty.setVisibility(View.VISIBLE);
                                    tvClassTitle.setText("课程目录(知识课程" + studyDetailBean.theoryNum + "节)");
                                    tvClassTitle.setVisibility(View.VISIBLE);
                                } else if (checkValSames("2", type)) {//只有技能课程
                                    // Forces the skill page through the listener, setting
                                    // tabSelectedNum to 1, because with the tabs hidden the user
                                    // cannot switch to it.
                                    radioGroup.check(R.id.rb_skills);
                                    rbLeft.setVisibility(View.GONE);
                                    rbRight.setVisibility(View.GONE);
                                    tvClassTitle.setText("课程目录(技能课程" + studyDetailBean.skillNum + "节)");
                                    tvClassTitle.setVisibility(View.VISIBLE);
                                    rlKnowledge.setVisibility(View.GONE);
                                    rlSkill.setVisibility(View.VISIBLE);
                                    rlEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    if (checkValSames("3", type)) {//知识和技能都有
                                        tvClassTitle.setVisibility(View.GONE);
                                        // Re-checks the tab saved in tabSelectedNum, so a reload
                                        // on resume keeps the user on the page they last chose
                                        // instead of jumping back to knowledge.
                                        if (tabSelectedNum == 0) {
                                            radioGroup.check(R.id.rb_knowledge);
                                        } else {
                                            radioGroup.check(R.id.rb_skills);
                                        }
                                        rbLeft.setVisibility(View.VISIBLE);
                                        rbRight.setVisibility(View.VISIBLE);
                                        rlKnowledge.setVisibility(View.VISIBLE);
                                        rlSkill.setVisibility(View.VISIBLE);
                                        rlEmpty.setVisibility(View.GONE);
                                    }
                                    sameTip = "知识和技能学习完成之后，可解锁考试～";
                                }
                                tvBeginDesc.setText(sameTip);
                            }
                        } else {
                            // On a server-side failure the message from the response is shown and
                            // the views keep their previous contents.
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("课程详情加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取课程目录
     */
    private void loadClassCatelog() {
        // The lists are emptied before the request, so until it returns the fragments hold empty
        // lists; on failure they stay empty.
        theoryList.clear();
        skillList.clear();
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        // Catalog request with the same token and userClassCode as the detail request, also
        // delivered on the main thread.
        RetrofitManager.getInstance().getApiService().studyClassCatelog(token,
                        userClassCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ClassCateLogBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<ClassCateLogBean> value) {
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            studyClassCatelogBean = value.getData();
                            if (studyClassCatelogBean != null) {
                                classStatus = studyClassCatelogBean.classStatus;
                                // All three bottom bars are hidden first so only the one matching
                                // classStatus is visible; any other status leaves all three
                                // hidden.
                                llBottomPlay.setVisibility(View.GONE);
                                llBottomExam.setVisibility(View.GONE);
                                llBeginplay.setVisibility(View.GONE);
                                // Status "0" shows the start tip, "1" or "3" the continue-learning
                                // bar, "2" the exam bar.
                                if (checkValSames("0", classStatus)) {
                                    llBeginplay.setVisibility(View.VISIBLE);
                                } else if (checkValSames("1", classStatus)
                                        || checkValSames("3", classStatus)) {
                                    llBottomPlay.setVisibility(View.VISIBLE);
                                    // The resume time is set only when preTime is non-empty;
                                    // otherwise the label keeps whatever it showed before.
                                    if (StringUtils.isNotEmpty(studyClassCatelogBean.preTime)) {
                                        tvPlayTime.setText(TimeUtils.getSecond2Time(studyClassCatelogBean.preTime));
                                    }
                                    tvPlayDesc.setText("丨" + studyClassCatelogBean.prevTaskName);
                                    // The continue bar is hidden again when there is no previous
                                    // task name, so an empty "丨" label is never shown.
                                    if (StringUtils.isEmpty(studyClassCatelogBean.prevTaskName)) {
                                        llBottomPlay.setVisibility(View.GONE);
                                    }
                                } else if (checkValSames("2", classStatus)) {
                                    llBottomExam.setVisibility(View.VISIBLE);
                                    tvExamDesc.setText("恭喜您！已完成本次全部课程。");
                                }

                                // Positions stay 0 when no third-level task matches preTaskCode;
                                // when several match, the last one wins.
                                int theoryPosition = 0;
                                int skillPosition = 0;
                                if (studyClassCatelogBean.theoryTemplate != null) {
                                    List entities = new ArrayList<>();
                                    // The loop walks a copy of the response list, so an empty or
                                    // null catalogList simply produces no entries.
                                    List copyList = new ArrayList<>();
                                    List<ClassCateLogBean.CatelogListDTO>
                                            dtos = studyClassCatelogBean.theoryTemplate.catelogList;
                                    if (dtos != null && dtos.size() > 0) {
                                        copyList.addAll(dtos);
                                    }
                                    // totalNo counts every node in post-order: each third-level
                                    // node takes the current count and adds one, then each
                                    // second-level node and each top-level node add one after
                                    // their children. Example: a first top entry whose first child
                                    // has two tasks gives them 0 and 1; the child moves the count
                                    // to 3 and the top entry to 4.
                                    int totalNo = 0;
                                    for (ClassCateLogBean.CatelogListDTO dto : (List<ClassCateLogBean.CatelogListDTO>) copyList) {
                                        // Each node is linked to its parent with addSubItem,
                                        // building the expandable three-level tree the fragment
                                        // adapter shows.
                                        for (ClassCateLogBean.CatelogListDTO childListDTO : dto.childList) {
                                            for (ClassCateLogBean.CatelogListDTO grandsonListDTO : childListDTO.childList) {
                                                // catelogType maps to the adapter's view type: "3"
                                                // to 2, "2" to 1, "1" to 0; any other type keeps its
                                                // existing itemType.
                                                if (checkValSames(grandsonListDTO.catelogType, "3")) {
                                                    grandsonListDTO.itemType = 2;
                                                } else if (checkValSames(grandsonListDTO.catelogType, "2")) {
                                                    grandsonListDTO.itemType = 1;
                                                } else if (checkValSames(grandsonListDTO.catelogType, "1")) {
                                                    grandsonListDTO.itemType = 0;
                                                }
                                                childListDTO.addSubItem(grandsonListDTO);//添加三级数据
                                                // The task the learner last played is found by
                                                // comparing taskCode with the response's
                                                // preTaskCode, and its count becomes the knowledge
                                                // scroll position.
                                                if (checkValSames(grandsonListDTO.taskCode, studyClassCatelogBean.preTaskCode)) {
                                                    theoryPosition = totalNo;
                                                }
                                                totalNo++;
                                            }
                                            if (checkValSames(childListDTO.catelogType, "3")) {
                                                childListDTO.itemType = 2;
                                            } else if (checkValSames(childListDTO.catelogType, "2")) {
                                                childListDTO.itemType = 1;
                                            } else if (checkValSames(childListDTO.catelogType, "1")) {
                                                childListDTO.itemType = 0;
                                            }
                                            dto.addSubItem(childListDTO);//添加二级数据
                                            totalNo++;
                                        }
                                        totalNo++;
                                        if (checkValSames(dto.catelogType, "3")) {
                                            dto.itemType = 2;
                                        } else if (checkValSames(dto.catelogType, "2")) {
                                            dto.itemType = 1;
                                        } else if (checkValSames(dto.catelogType, "1")) {
                                            dto.itemType = 0;
                                        }
                                        // Only top-level entries go into the list; lower levels
                                        // are reached through their parents' sub-items.
                                        entities.add(dto);//添加一级数据
                                    }
                                    theoryList.addAll(entities);
                                }
                                if (studyClassCatelogBean.skillTemplate != null) {
                                    // Same conversion as the knowledge catalog; only the increment
                                    // for a second-level node comes before its type mapping, so
                                    // the counts match.
                                    int totalNo = 0;
                                    List entities = new ArrayList<>();
                                    List copyList = new ArrayList<>();
                                    List<ClassCateLogBean.CatelogListDTO>
                                            dtos = studyClassCatelogBean.skillTemplate.catelogList;
                                    if (dtos != null && dtos.size() > 0) {
                                        copyList.addAll(dtos);
                                    }
                                    for (ClassCateLogBean.CatelogListDTO dto : (List<ClassCateLogBean.CatelogListDTO>) copyList) {
                                        for (ClassCateLogBean.CatelogListDTO childListDTO : dto.childList) {
                                            for (ClassCateLogBean.CatelogListDTO grandsonListDTO : childListDTO.childList) {
                                                if (checkValSames(grandsonListDTO.catelogType, "3")) {
                                                    grandsonListDTO.itemType = 2;
                                                } else if (checkValSames(grandsonListDTO.catelogType, "2")) {
                                                    grandsonListDTO.itemType = 1;
                                                } else if (checkValSames(grandsonListDTO.catelogType, "1")) {
                                                    grandsonListDTO.itemType = 0;
                                                }
                                                childListDTO.addSubItem(grandsonListDTO);//添加三级数据
                                                if (checkValSames(grandsonListDTO.taskCode, studyClassCatelogBean.preTaskCode)) {
                                                    // The matching task's count becomes the skill page's
                                                    // scroll position.
                                                    skillPosition = totalNo;
                                                }
                                                totalNo++;
                                            }
                                            totalNo++;
                                            if (checkValSames(childListDTO.catelogType, "3")) {
                                                childListDTO.itemType = 2;
                                            } else if (checkValSames(childListDTO.catelogType, "2")) {
                                                childListDTO.itemType = 1;
                                            } else if (checkValSames(childListDTO.catelogType, "1")) {
                                                childListDTO.itemType = 0;
                                            }
                                            dto.addSubItem(childListDTO);//添加二级数据
                                        }
                                        totalNo++;
                                        if (checkValSames(dto.catelogType, "3")) {
                                            dto.itemType = 2;
                                        } else if (checkValSames(dto.catelogType, "2")) {
                                            dto.itemType = 1;
                                        } else if (checkValSames(dto.catelogType, "1")) {
                                            dto.itemType = 0;
                                        }
                                        entities.add(dto);//添加一级数据
                                    }
                                    skillList.addAll(entities);
                                }
                                // Logs whether any page fragment is detached or not added, before
                                // data is pushed into them.
                                LogUtils.w("adapter", "是否被回收="+isFragmentsDetachedOrDestroyed());
                                // Both pages must exist before they are fed; the last argument is
                                // the page index, 0 for knowledge and 1 for skills, and each gets
                                // the shared preTaskCode plus its own position.
                                if (fragmentList.size() > 1) {
                                    fragmentList.get(0).setListDate(theoryList, classCode, studyClassCatelogBean.preTaskCode,
                                            theoryPosition, 0, 0);
                                    fragmentList.get(1).setListDate(skillList, classCode, studyClassCatelogBean.preTaskCode,
                                            skillPosition, 0, 1);
                                }
                            }
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("课程目录加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * fragment刷新
     */
    private void refreshFragment(int theoryPosition, int skillPosition) {
        // Builds two fresh fragments from the current lists and positions, then tells the adapter
        // its data changed and returns to the saved tab; it reads preTaskCode, so it needs a
        // loaded catalog.
        fragmentList.clear();
        leftFragment = new StudyClassItemFragment();
        rightFragment = new StudyClassItemFragment();
        leftFragment.setListDate(theoryList, classCode, studyClassCatelogBean.preTaskCode,
                theoryPosition, 0, 0);
        rightFragment.setListDate(skillList, classCode, studyClassCatelogBean.preTaskCode,
                skillPosition, 0, 1);
        fragmentList.add(0, leftFragment);
        fragmentList.add(1, rightFragment);

        fragmentAdapter.setFragments(fragmentList);
        // Without this call the adapter would keep showing the fragments it had already created.
        fragmentAdapter.notifyDataSetChanged();
        viewPager.requestLayout();
        viewPager.setCurrentItem(tabSelectedNum);
    }

    /**
     * All five views share one handler; each case either closes the screen, hides the start tip or
     * opens another screen with a bundle built from this activity's codes.
     */
    @OnClick({R.id.tv_class_catelog, R.id.iv_title_left, R.id.tv_play_desc, R.id.tv_begin_del, R.id.tv_go_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_class_catelog:
                // The course-system screen needs only classCode.
                Bundle bundle1 = new Bundle();
                bundle1.putString("classCode", classCode);
                openActivity(CourseSysInfoActivity.class, bundle1, false);
                break;

            case R.id.tv_play_desc:
                // Reads preTaskCode from the last catalog response, so this click expects a
                // successful catalog load to have happened first.
                Bundle bundle = new Bundle();
                bundle.putString("classCode", classCode);
                bundle.putString("taskCode", studyClassCatelogBean.preTaskCode);
                openActivity(CourseLearnsInfoActivity.class, bundle, false);
                break;
            case R.id.tv_begin_del:
                // Hides the start tip only until the next catalog load, which sets it visible
                // again while classStatus is "0".
                llBeginplay.setVisibility(View.GONE);
                break;

            case R.id.tv_go_exam:
                // Exam registration is keyed by userClassCode, not classCode.
                Bundle bundle2 = new Bundle();
                bundle2.putString("userClassCode", userClassCode);
                openActivity(CourseTestRegistrationActivity.class, bundle2, false);
                break;
        }
    }

    /**
     * 看看fragments是否被回收了
     */
    public boolean isFragmentsDetachedOrDestroyed() {
        // Returns true when the adapter or page list is empty, or when any page is null, detached
        // or not yet added; returns false only when every page is attached.
        if (fragmentAdapter.getCount() > 0 && fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) == null || fragmentList.get(i).isDetached() || !fragmentList.get(i).isAdded()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
