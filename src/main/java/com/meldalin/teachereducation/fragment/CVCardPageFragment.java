/*
 * Shows the signed-in user's CV card. Each time the fragment resumes, it fetches user info
 * (avatar, name, education, certificates, classes, works) through cvUserInfo. When the user has at
 * least one class, it then fetches that class's theory menu, skill menu and exam result through
 * cvDetail. The adapters are built once in initView over field lists that the requests clear and
 * refill before calling notifyDataSetChanged, so initView must run before either request. The
 * class picker stores a chosen class's codes and repeats only the detail request, and the host
 * activity must implement OnFragmentInteractionListener.
 */
package com.meldalin.teachereducation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.google.gson.JsonObject;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.OnFragmentInteractionListener;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.UserInfoActivity;
import com.meldalin.teachereducation.activity.UserSkillsBankActivity;
import com.meldalin.teachereducation.adapter.CVCertificateAdapter;
import com.meldalin.teachereducation.adapter.CVKillsImgAdapter;
import com.meldalin.teachereducation.adapter.CVSkillTabAdapter;
import com.meldalin.teachereducation.adapter.CVSkillsLevelAdapter;
import com.meldalin.teachereducation.adapter.CVTheroyAdapter;
import com.meldalin.teachereducation.adapter.CVWorksAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.CVChangeClassBean;
import com.meldalin.teachereducation.bean.CVDetailBean;
import com.meldalin.teachereducation.bean.CVUserInfoBean;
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
 * Attaching to a context that does not implement OnFragmentInteractionListener throws in onAttach,
 * so the host activity is a fixed requirement of this fragment.
 */
public class CVCardPageFragment extends BaseFragment {

    @BindView(R.id.iv_user_img)
    ImageView ivUserImg;
    @BindView(R.id.tv_user_class)
    TextView tvUserClass;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_age_num)
    TextView tvUserAge;
    @BindView(R.id.tv_user_working_num)
    TextView tvUserWorkingNum;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_exam_num)
    TextView tvExamNum;
    @BindView(R.id.tv_exam_type)
    TextView tvExamType;
    @BindView(R.id.tv_theroy_more)
    TextView tvTheroyMore;
    @BindView(R.id.tv_certificate_more)
    TextView tvCertificateMore;
    @BindView(R.id.tv_works_more)
    TextView tvWorksMore;
    @BindView(R.id.recyclerview_theroy)
    RecyclerView recyclerViewTheroy;
    @BindView(R.id.recyclerview_skill_tab)
    RecyclerView recyclerViewSkillTab;
    @BindView(R.id.recyclerview_skill_img)
    RecyclerView recyclerViewImg;
    @BindView(R.id.recyclerview_level)
    RecyclerView recyclerViewLevel;
    @BindView(R.id.recyclerview_certificate)
    RecyclerView recyclerViewCertificate;
    @BindView(R.id.recyclerview_works)
    RecyclerView recyclerViewCWorks;
    @BindView(R.id.iv_template)
    ImageView ivTemplate;
    @BindView(R.id.fl_skill_empty)
    FrameLayout flSkillsEmpty;
    @BindView(R.id.ll_works)
    LinearLayout llWorks;
    @BindView(R.id.ll_theroy)
    LinearLayout llTheroy;
    @BindView(R.id.ll_skill)
    LinearLayout llSkill;
    @BindView(R.id.ll_skills_list)
    LinearLayout llSkillsList;
    @BindView(R.id.ll_certificate)
    LinearLayout llCertificate;
    @BindView(R.id.ll_education)
    LinearLayout llEducation;

    /**
     * Empty-state layout. It is shown when the user is not logged in, when a request reports
     * failure or no data, or when the user has no class. It is also the view returned from
     * injectTarget.
     */
    @BindView(R.id.layout_empty)
    LinearLayout layout;
    /**
     * Set in onAttach and cleared in onDetach; only the tv_to_home click uses it.
     */
    private OnFragmentInteractionListener mListener;
    private CVKillsImgAdapter cvKillsImgAdapter;
    private CVSkillsLevelAdapter cvSkillsLevelAdapter;
    private CVCertificateAdapter cvCertificateAdapter;
    private CVTheroyAdapter cvTheroyAdapter;
    private CVSkillTabAdapter cvSkillTabAdapter;
    private CVWorksAdapter cvWorksAdapter;
    /**
     * Codes of the class currently shown. They are filled from the first class in loadCVData or
     * from the picker, then sent in the cvDetail body; two of them are also passed to
     * UserSkillsBankActivity.
     */
    private String classCode,skillTemplateCode,theoryTemplateCode,className,userClassCode;
    private CVUserInfoBean cvUserInfoBean;
    private CVDetailBean cvDetailBean;
    /**
     * The lists from here down are handed to adapters in initView. The code here only clears and
     * refills them and never reassigns them, so each adapter keeps reading the same instance.
     */
    private final List<CVUserInfoBean.CertificateVOListDTO> certificateVOList = new ArrayList<>();
    public  List<CVUserInfoBean.ClassListDTO> classList = new ArrayList<>();
    public  List<CVUserInfoBean.WorkInfoVOListDTO> workInfoVOList = new ArrayList<>();
    public List<CVDetailBean.MenuDTO> menuTheroyList = new ArrayList<>();
    public List<CVDetailBean.MenuDTO> menuSkillList = new ArrayList<>();
    /**
     * Children of the selected skill tab; the image row adapter renders this list.
     */
    private final List<CVDetailBean.ChildrenDTO> childList= new ArrayList<>();
    /**
     * Sent unchanged as queryType in every cvDetail request.
     */
    private final String queryType = "2";

    /**
     * Picker options built from classList, one per class, carrying that class's index and codes.
     */
    private final List<CVChangeClassBean> changeClassList = new ArrayList<>();
    /**
     * Image URL loaded into the template image view in initView.
     */
    private final String emptyUrl = "https://cdn.example/cv/404.png";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cv_card_page;
    }

    @Override
    protected void initView() {

        tvExamType.setVisibility(View.GONE);
        // The theory list starts folded; tv_theroy_more flips this flag later.
        cvTheroyAdapter = new CVTheroyAdapter(menuTheroyList);
        cvTheroyAdapter.setShowOnly(true);
        recyclerViewTheroy.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerViewTheroy.setAdapter(cvTheroyAdapter);

        cvSkillTabAdapter = new CVSkillTabAdapter(menuSkillList);
        // Tab 0 starts selected, matching loadCVDetailData, which fills childList from the first
        // skill menu entry.
        cvSkillTabAdapter.setSelectedPo(0);
        recyclerViewSkillTab.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewSkillTab.setAdapter(cvSkillTabAdapter);
        // On a tab click, the tab is marked selected and childList is replaced by that entry's
        // children. Null or empty children leave the image row empty. Only the image adapter is
        // refreshed here.
        cvSkillTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cvSkillTabAdapter.setSelectedPo(position);
                childList.clear();
                if (menuSkillList.get(position).children != null && menuSkillList.get(position).children.size() > 0){
                    childList.addAll(menuSkillList.get(position).children);
                }
                cvKillsImgAdapter.notifyDataSetChanged();
            }
        });

        // The tab click listener reads cvKillsImgAdapter only when a click happens, so assigning
        // it after the listener is registered is enough.
        cvKillsImgAdapter = new CVKillsImgAdapter(childList);
        recyclerViewImg.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewImg.setAdapter(cvKillsImgAdapter);


        // This adapter shares menuSkillList with the tab adapter, so both must be notified
        // whenever that list changes.
        cvSkillsLevelAdapter = new CVSkillsLevelAdapter(menuSkillList);
        recyclerViewLevel.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerViewLevel.setAdapter(cvSkillsLevelAdapter);

        // Cell width for the three-column certificate grid is the screen width minus 84dp, split
        // three ways. For example, on a 1080 px screen where dp2px(84) gives 252 px, each cell is
        // (1080 - 252) / 3 = 276 px.
        int padding = (int) ScreenUtils.dp2px(84);
        int w = (ScreenUtils.screenWidthPixel(mActivity) - padding) / 3;
        cvCertificateAdapter = new CVCertificateAdapter(certificateVOList);
        cvCertificateAdapter.setImgWidth(w);
        // Certificates start folded to three; the "more" toggle stays hidden until a load finds
        // more than three.
        cvCertificateAdapter.setShowOnlyThree(true);
        recyclerViewCertificate.setLayoutManager(new GridLayoutManager(mActivity,3));
        recyclerViewCertificate.setAdapter(cvCertificateAdapter);
        tvCertificateMore.setVisibility(View.GONE);


        cvWorksAdapter = new CVWorksAdapter(workInfoVOList);
        // Works start folded to one entry; tvWorksMore is shown once more than one is loaded.
        cvWorksAdapter.setShowOnlyOne(true);
        recyclerViewCWorks.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerViewCWorks.setAdapter(cvWorksAdapter);

        // Loads emptyUrl into the template image view and also passes R.mipmap.icon_cv_mb_bg to
        // ViewUtils.setImageUrl.
        ViewUtils.setImageUrl(mActivity,ivTemplate,emptyUrl,0,R.mipmap.icon_cv_mb_bg);//模板图片
    }

    @Override
    protected void loadData() {

    }

    /**
     * Runs on every resume, so the card is refetched each time the fragment comes back to the
     * foreground, including on return from the activities opened by onViewClicked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()){
            loadCVData();
        }else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty value from SPUtils.getNoToken counts as logged in; otherwise onResume only shows
     * the empty-state layout.
     */
    private boolean isLogin(){
        String newToken = SPUtils.getNoToken(mActivity);
        return  StringUtils.isNotEmpty(newToken);
    }

    /**
     * Clears the four user-info lists first so that repeated resumes do not append duplicates. The
     * adapters only see the cleared lists once onNext calls notifyDataSetChanged.
     */
    protected void loadCVData() {
        mStateView.showLoading();
        certificateVOList.clear();
        classList.clear();
        workInfoVOList.clear();
        changeClassList.clear();
        String token = SPUtils.getToken(mActivity);
        JsonObject jsonObject = new JsonObject();
        // The body is an empty JSON object; the user is identified only by the token passed
        // alongside it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RetrofitManager.getInstance().getApiService().cvUserInfo(token,requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<CVUserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<CVUserInfoBean> baseBean) {
                        // Loading ends as soon as any response arrives. A response whose success
                        // flag is false falls through to the empty-state layout.
                        mStateView.showContent();
                        if (baseBean.isIsSuccess()) {
                            cvUserInfoBean = baseBean.getData();
                            if(cvUserInfoBean != null){
                                ViewUtils.setRoundHeader(mActivity,ivUserImg,cvUserInfoBean.avatar);//头像
                                tvUserName.setText(cvUserInfoBean.name);//姓名
                                tvUserAge.setText(cvUserInfoBean.ages);//年龄
                                tvUserWorkingNum.setText(cvUserInfoBean.workYears);//工作年限

                                // Qualification codes "1" to "7" map to primary school, junior
                                // high, senior high, junior college, bachelor, master and doctor.
                                // Any other value, including null, shows "-".
                                String qualificationName = "-";//学历
                                if(StringUtils.checkValSames("1",cvUserInfoBean.qualification)){
                                    qualificationName = "小学";
                                }else if(StringUtils.checkValSames("2",cvUserInfoBean.qualification)){
                                    qualificationName = "初中";
                                }else if(StringUtils.checkValSames("3",cvUserInfoBean.qualification)){
                                    qualificationName = "高中";
                                }else if(StringUtils.checkValSames("4",cvUserInfoBean.qualification)){
                                    qualificationName = "大专";
                                }else if(StringUtils.checkValSames("5",cvUserInfoBean.qualification)){
                                    qualificationName = "本科";
                                }else if(StringUtils.checkValSames("6",cvUserInfoBean.qualification)){
                                    qualificationName = "硕士";
                                }else if(StringUtils.checkValSames("7",cvUserInfoBean.qualification)){
                                    qualificationName = "博士";
                                }else {
                                    qualificationName = "-";
                                }
                                tvQualification.setText(qualificationName);
                                tvEducation.setText(StringUtils.isNotEmpty(cvUserInfoBean.education) ?  cvUserInfoBean.education : "-");


                                // The education row is hidden only when both fields are blank. For
                                // example, qualification "9" with a non-empty education still
                                // shows the row, with "-" for qualification.
                                if (StringUtils.checkValSames(qualificationName,"-") && StringUtils.isEmpty(cvUserInfoBean.education)){
                                    llEducation.setVisibility(View.GONE);
                                }else {
                                    llEducation.setVisibility(View.VISIBLE);
                                }

                                List<CVUserInfoBean.CertificateVOListDTO> certificateLists = cvUserInfoBean.certificateVOList;
                                List<CVUserInfoBean.ClassListDTO> classLists = cvUserInfoBean.classList;
                                List<CVUserInfoBean.WorkInfoVOListDTO> workLists = cvUserInfoBean.workInfoVOList;
                                // A null or empty list from the server leaves the local list
                                // empty, because it was cleared when the request started.
                                if (certificateLists != null && certificateLists.size() >0){
                                    certificateVOList.addAll(certificateLists);
                                }
                                // The state view is hidden only on this path, where the response
                                // succeeded and carried data.
                                mStateView.setVisibility(View.GONE);
                                // The first class becomes the current selection. Its codes must be
                                // stored before loadCVDetailData runs, because that method reads
                                // these fields to build its body.
                                if (classLists != null && classLists.size() >0){
                                    classList.addAll(classLists);
                                    classCode = classList.get(0).classCode;
                                    skillTemplateCode = classList.get(0).skillTemplateCode;
                                    theoryTemplateCode = classList.get(0).theoryTemplateCode;
                                    className = classList.get(0).className;
                                    userClassCode = classList.get(0).userClassCode;
                                    tvUserClass.setText(className);
                                    // Each picker entry stores its index i together with the
                                    // class's name and codes, so the picker lists the classes in
                                    // server order.
                                    for (int i = 0; i < classList.size(); i++) {
                                        CVChangeClassBean cvChangeClassBean = new CVChangeClassBean(i,classList.get(i).className,classList.get(i).classCode,classList.get(i).skillTemplateCode,classList.get(i).theoryTemplateCode,classList.get(i).userClassCode);
                                        changeClassList.add(cvChangeClassBean);
                                    }

                                    // The detail request runs only when at least one class exists.
                                    // Otherwise the empty-state layout stays visible.
                                    loadCVDetailData();
                                    layout.setVisibility(View.GONE);
                                }else {
                                    layout.setVisibility(View.VISIBLE);
                                }
                                if (workLists != null && workLists.size() > 0){
                                    workInfoVOList.addAll(workLists);
                                    llWorks.setVisibility(View.VISIBLE);
                                }else {
                                    llWorks.setVisibility(View.GONE);
                                }

                            }else {
                                layout.setVisibility(View.VISIBLE);
                            }
                        }else {
                            layout.setVisibility(View.VISIBLE);
                        }

                        // These visibility checks run after every response, including a failed
                        // one. In that case the lists are still empty from the initial clear, so
                        // the certificate section and both toggles are hidden. For example, 4
                        // certificates show the toggle, while 3 fit the folded grid and hide it.
                        if (certificateVOList.size() > 3){
                            tvCertificateMore.setVisibility(View.VISIBLE);
                        }else {
                            tvCertificateMore.setVisibility(View.GONE);
                        }

                        if(certificateVOList.size()>0){
                            llCertificate.setVisibility(View.VISIBLE);
                        }else{
                            llCertificate.setVisibility(View.GONE);
                        }

                        if (workInfoVOList.size() > 1){
                            tvWorksMore.setVisibility(View.VISIBLE);
                        }else {
                            tvWorksMore.setVisibility(View.GONE);
                        }
                        // Both adapters are refreshed together after their lists have been
                        // refilled.
                        cvCertificateAdapter.notifyDataSetChanged();
                        cvWorksAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error a toast is shown. The lists stay cleared and no
                        // adapter is refreshed here.
                        mStateView.showContent();
                        showToast(R.string.no_network);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Called from loadCVData and from the class picker. The theory and skill lists are cleared and
     * their adapters notified before the request, so the previous class's items disappear while
     * the new ones load.
     */
    protected void loadCVDetailData() {
        menuTheroyList.clear();
        menuSkillList.clear();
        cvTheroyAdapter.notifyDataSetChanged();
        cvSkillTabAdapter.notifyDataSetChanged();
        cvSkillsLevelAdapter.notifyDataSetChanged();
        mStateView.showLoading();
        String token = SPUtils.getToken(mActivity);
        JsonObject jsonObject = new JsonObject();
        // The body carries the current class's codes plus the fixed queryType. All of these fields
        // must be set before the call.
        jsonObject.addProperty("classCode",classCode);
        jsonObject.addProperty("queryType",queryType);
        jsonObject.addProperty("skillTemplateCode",skillTemplateCode);
        jsonObject.addProperty("theoryTemplateCode",theoryTemplateCode);
        jsonObject.addProperty("userClassCode",userClassCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RetrofitManager.getInstance().getApiService().cvDetail(token,requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<CVDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mStateView.showContent();
                    }

                    @Override
                    public void onNext(BaseBean<CVDetailBean> baseBean) {
                        mStateView.showContent();
                        if (baseBean.isIsSuccess()) {
                            cvDetailBean = baseBean.getData();
                            if (cvDetailBean != null){

                                // Type "1" shows only the theory section, "2" only the skill
                                // section and "3" both. Any other value leaves both sections as
                                // they were.
                                String type = cvDetailBean.type;
                                if (StringUtils.checkValSames("1",type)){
                                    llTheroy.setVisibility(View.VISIBLE);
                                    llSkill.setVisibility(View.GONE);
                                }else if(StringUtils.checkValSames("2",type)){
                                    llTheroy.setVisibility(View.GONE);
                                    llSkill.setVisibility(View.VISIBLE);
                                }else if(StringUtils.checkValSames("3",type)){
                                    llTheroy.setVisibility(View.VISIBLE);
                                    llSkill.setVisibility(View.VISIBLE);
                                }

                                if (cvDetailBean.examResult != null){
                                    // A blank score shows a "no exam score yet" text, and exam
                                    // status "2" appends a "passed" label. A null examResult
                                    // resets both views the same way.
                                    String examScore = StringUtils.isNotEmpty(cvDetailBean.examResult.examScore) ? cvDetailBean.examResult.examScore : "暂无考试成绩";
                                    tvExamNum.setText(examScore);

                                    if (StringUtils.checkValSames(cvDetailBean.examResult.examStatus,"2")){
                                        tvExamType.setText("丨通过");
                                        tvExamType.setVisibility(View.VISIBLE);
                                    }else {
                                        tvExamType.setText("");
                                        tvExamType.setVisibility(View.GONE);
                                    }

                                }else {
                                    tvExamNum.setText("暂无考试成绩");
                                    tvExamType.setText("");
                                    tvExamType.setVisibility(View.GONE);
                                }

                                // Theory items are appended to a list that was emptied at request
                                // start, so they replace the previous class's items.
                                if (cvDetailBean.theroyMap != null){
                                    List<CVDetailBean.MenuDTO> theroylist = cvDetailBean.theroyMap.menu;
                                    if (theroylist != null && theroylist.size() > 0){
                                        menuTheroyList.addAll(theroylist);
                                    }
                                }


                                if (cvDetailBean.skillMap != null){

                                    List<CVDetailBean.MenuDTO> skilllist = cvDetailBean.skillMap.menu;

                                    // This visibility choice is repeated by the block below, which
                                    // runs for every response. That later block decides the final
                                    // state, and it alone applies when skillMap is null.
                                    if (skilllist != null && skilllist.size() > 0){
                                        menuSkillList.addAll(skilllist);
                                        flSkillsEmpty.setVisibility(View.GONE);
                                        recyclerViewSkillTab.setVisibility(View.VISIBLE);
                                        llSkillsList.setVisibility(View.VISIBLE);
                                    }else {
                                        flSkillsEmpty.setVisibility(View.VISIBLE);
                                        recyclerViewSkillTab.setVisibility(View.GONE);
                                        llSkillsList.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }
                        // With at least one skill entry, tab 0 is selected again and its children
                        // fill childList, so switching classes always resets to the first tab.
                        // With none, the empty placeholder replaces the tabs and list. This also
                        // happens when the response reported failure, since menuSkillList was
                        // cleared at request start.
                        if (menuSkillList.size() > 0){
                            cvSkillTabAdapter.setSelectedPo(0);
                            childList.clear();
                            if (menuSkillList.get(0).children != null && menuSkillList.get(0).children.size() >0){
                                childList.addAll(menuSkillList.get(0).children);
                            }

                            flSkillsEmpty.setVisibility(View.GONE);
                            recyclerViewSkillTab.setVisibility(View.VISIBLE);
                            llSkillsList.setVisibility(View.VISIBLE);
                        }else {
                            flSkillsEmpty.setVisibility(View.VISIBLE);
                            recyclerViewSkillTab.setVisibility(View.GONE);
                            llSkillsList.setVisibility(View.GONE);
                        }
                        // The theory toggle appears only with more than five items. For example, 6
                        // items show it and 5 hide it.
                        if (menuTheroyList.size() > 5){
                            tvTheroyMore.setVisibility(View.VISIBLE);
                        }else {
                            tvTheroyMore.setVisibility(View.GONE);
                        }

                        // All four adapters are refreshed because menuTheroyList, menuSkillList
                        // and childList may all have changed.
                        cvTheroyAdapter.notifyDataSetChanged();
                        cvSkillTabAdapter.notifyDataSetChanged();
                        cvKillsImgAdapter.notifyDataSetChanged();
                        cvSkillsLevelAdapter.notifyDataSetChanged();
                    }

                    // An error only ends the loading state. The lists and their adapters were
                    // already cleared and refreshed when the request started.
                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                    }

                    @Override
                    public void onComplete() {
                        mStateView.showContent();
                    }
                });
    }

    /**
     * The three fold toggles share one pattern. If the adapter is currently folded (flag true), it
     * is unfolded: the icon turns to up, the text reads "collapse" and the flag is set to false.
     * If it is unfolded, the down icon and an "expand more" text return and the flag goes back to
     * true.
     */
    @OnClick({R.id.tv_theroy_more, R.id.tv_certificate_more, R.id.tv_works_more, R.id.tv_skills_more,R.id.tv_to_home, R.id.tv_up_user_info, R.id.tv_change_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_theroy_more://理论技能
                boolean isTheoryFolded = cvTheroyAdapter.ismIsShowOnlyCount();
                setCompoundDrawablesRight(tvTheroyMore,!isTheoryFolded ? R.mipmap.icon_blue_down : R.mipmap.icon_blue_up);
                tvTheroyMore.setText(!isTheoryFolded ? "展开更多" : "收起" );
                cvTheroyAdapter.setShowOnly(!isTheoryFolded);
                break;
            case R.id.tv_certificate_more://证书
                boolean isCertificateFolded = cvCertificateAdapter.ismIsShowOnlyCount();
                setCompoundDrawablesRight(tvCertificateMore,!isCertificateFolded ?  R.mipmap.icon_blue_down : R.mipmap.icon_blue_up);
                tvCertificateMore.setText(!isCertificateFolded ? "展开更多" : "收起" );
                cvCertificateAdapter.setShowOnlyThree(!isCertificateFolded);
                break;
            case R.id.tv_works_more://佳作
                boolean isWorksFolded = cvWorksAdapter.ismIsShowOnlyCount();
                setCompoundDrawablesRight(tvWorksMore,!isWorksFolded ? R.mipmap.icon_blue_down : R.mipmap.icon_blue_up);
                tvWorksMore.setText(!isWorksFolded ? "展开更多" : "收起" );
                cvWorksAdapter.setShowOnlyOne(!isWorksFolded);
                break;
            // The skills bank receives the current class's skill template and class codes. These
            // are still null if no class has been loaded.
            case R.id.tv_skills_more://去能力库
                Bundle bundle = new Bundle();
                bundle.putString("skillTemplateCode",skillTemplateCode);
                bundle.putString("classCode",classCode);
                openActivity(UserSkillsBankActivity.class,bundle,false);
                break;
            // Hides the loading view, then asks the host to switch with index 0. mListener is
            // non-null here because clicks arrive only while the fragment is attached.
            case R.id.tv_to_home:
                mStateView.hidenLoading();
                mListener.onFragmentInteraction(0);
                break;
            case R.id.tv_up_user_info:
                openActivity(UserInfoActivity.class,false);
                break;
            case R.id.tv_change_class:
                showChageClass();
                break;
        }
    }

    /**
     * Sets a drawable on the right side of the text view.
     */
    public  void setCompoundDrawablesRight(TextView view, int drawableId) {
        view.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(view.getContext(),
                        drawableId), null);
    }



    /**
     * Offers every class in changeClassList, with position 0 preselected each time regardless of
     * which class is showing. Picking one stores its codes and name, updates the class label and
     * reloads only the detail data; user info is not refetched.
     */
    private void showChageClass() {
        OptionPicker picker = new OptionPicker(mActivity);
        picker.setData(changeClassList);
        picker.setDefaultPosition(0);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The picker was given only CVChangeClassBean entries, so the picked item is cast
                // back to that type.
                CVChangeClassBean cvChangeClassBean = (CVChangeClassBean) item;
                classCode = cvChangeClassBean.getClassCode();
                skillTemplateCode = cvChangeClassBean.getSkillTemplateCode();
                theoryTemplateCode = cvChangeClassBean.getTheoryTemplateCode();
                className = cvChangeClassBean.getName();
                userClassCode = cvChangeClassBean.getUserClassCode();
                tvUserClass.setText(className);
                loadCVDetailData();
            }
        });
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
            }
        });
        picker.show();

    }

    /**
     * Hands the empty-state layout to the base class as this fragment's inject target.
     */
    @Override
    protected View injectTarget() {
        return layout;
    }


    /**
     * Casts the host to the listener type, and throws a RuntimeException naming the context when
     * the host does not implement OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the host reference so the detached fragment no longer holds the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
