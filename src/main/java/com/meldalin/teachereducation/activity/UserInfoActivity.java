/*
 * Runs a three-tab screen where the user edits their profile, education and work details and saves
 * them to the server. The activity itself holds the form state: profile fields, the chosen
 * education level, the work list and the certificate list. The three fragments read and write that
 * state through this activity's public accessors. The load request fills the state and the left
 * tab when the screen opens. Picking a photo goes through a permission request, an image selector
 * and an upload whose result changes the avatar or the certificate list. Save checks the required
 * fields in a fixed order, may ask for confirmation, and then posts the whole state as one JSON
 * body.
 */
package com.meldalin.teachereducation.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.donkingliang.imageselector.utils.VersionUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.permissiions.PermissionInterceptor;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.VPCustomFragmentAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.FileUpBean;
import com.meldalin.teachereducation.bean.QualificationBean;
import com.meldalin.teachereducation.bean.UserInfoBean;
import com.meldalin.teachereducation.fragment.UserEducationFragment;
import com.meldalin.teachereducation.fragment.UserInfoFragment;
import com.meldalin.teachereducation.fragment.UserWorksFragment;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds every field the user edits. Fields are written by loadUserInfo, by the photo upload
 * callback and, through the public setters, by any code holding this activity. The three fragments
 * receive this activity in their constructors.
 */
public class UserInfoActivity extends BaseActivity {

    //请求码
    public static final int REQUEST_PHOTO_CODE = 103;
    /**
     * 头像路径
     */
    private String avatar;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 毕业院校
     */
    private String education;
    /**
     * 身份证
     */
    private String idCard;
    /**
     * 昵称
     */
    private String name;
    /**
     * 工作x年
     */
    private String workNum;
    /**
     * 是否弹出身份证弹窗
     */
    private boolean isShowCardRemind = false;
    /**
     * 地址
     */
    private String address;
    /**
     * 详细地址
     */
    private String detailedAddress;
    /**
     * 用户性别
     */
    private String userSex;
    /**
     * 用户所在地
     */
    private String userLocation;
    /**
     * 用户籍贯
     */
    private String userBirthplace;
    /**
     * 默认选择tab下标
     */
    private int tabSelectedNum = 0;
    /**
     * 右侧fragment tab 单击首次加载
     */
    private boolean isFastClickRight = true;
    /**
     * 中央fragment tab 单击首次加载
     */
    private boolean isFastClickCenter = true;
    /**
     * 左边fragment tab 单击首次加载
     */
    private boolean isFastClickLeft = true;
    /**
     * 接口返回的原始地址
     */
    private String addressDef;
    private String detailedAddressDef;

    /**
     * Kept as a field so the dialog's button listeners can dismiss the dialog they belong to.
     */
    private CustomDialog dialog;
    /**
     * 中间fragment
     */
    private UserEducationFragment centerFragment;
    /**
     * 右侧fragment
     */
    private UserWorksFragment rightFragment;
    /**
     * 左侧fragment
     */
    private UserInfoFragment leftFragment;

    /**
     * Pager pages follow the radio buttons: index 0 is left, 1 is center, 2 is right.
     */
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.rb_center)
    RadioButton rbCenter;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    private FragmentManager fragmentManager;
    /**
     * Order matters: index 0, 1 and 2 must match the pager indices used by the radio listener.
     */
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    private VPCustomFragmentAdapter fragmentAdapter;
    /**
     * Returned by injectTarget, the view the base activity uses for its state view.
     */
    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }


    /**
     * Builds the three fragments, links the radio group to the pager, and fills the fixed list of
     * education levels.
     */
    @Override
    protected void initView() {
        tvTitle.setText("个人信息");
        tvTitleRight.setText("保存");
        tvTitleRight.setVisibility(View.VISIBLE);
        rightFragment = new UserWorksFragment(this);
        centerFragment = new UserEducationFragment(this);
        leftFragment = new UserInfoFragment(this);
        fragmentList.add(0, leftFragment);
        fragmentList.add(1, centerFragment);
        fragmentList.add(2, rightFragment);

        // Each branch moves the pager to its tab. The center and right branches then fill their
        // fragment with loaded data on the first visit only. The left branch calls setUpdate()
        // only after one of the other tabs has been visited.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left: {
                        tabSelectedNum = 0;
                        viewPager.setCurrentItem(tabSelectedNum);
                        viewPager.requestLayout();
                        // The flag is still true until the center or right tab is first opened, so
                        // the initial check of rb_left does not call setUpdate().
                        if (!isFastClickLeft) {
                            leftFragment.setUpdate();
                        }
                        break;
                    }
                    case R.id.rb_center: {
                        tabSelectedNum = 1;
                        viewPager.setCurrentItem(tabSelectedNum);
                        viewPager.requestLayout();
                        //首次加载
                        if (isFastClickCenter) {
                            // Either value may still be null if the load response has not arrived
                            // or failed. In that case the fragment gets nothing, and because the
                            // flag goes false it is not retried on a later visit.
                            if (qualificationBean != null) {
                                centerFragment.setQualification(qualificationBean.provideText());
                            }
                            if (userInfoBean != null) {
                                centerFragment.setEducation(userInfoBean.education);
                            }
                            isFastClickCenter = false;
                            isFastClickLeft = false;
                        }
                        break;
                    }
                    case R.id.rb_right: {
                        tabSelectedNum = 2;
                        viewPager.setCurrentItem(tabSelectedNum);
                        viewPager.requestLayout();
                        //首次加载
                        if (isFastClickRight) {
                            if (userInfoBean != null) {
                                rightFragment.setWorkYears(userInfoBean.workYears);
                            }
                            // The list refreshes run even without data. They show whatever the
                            // shared work and certificate lists hold at that moment.
                            rightFragment.upWorkList();
                            rightFragment.upCertificateList();
                            isFastClickRight = false;
                            isFastClickLeft = false;
                        }
                        break;
                    }
                }
            }
        });
        // The adapter is attached before setFragments fills it, and the first tab is selected only
        // once the pages exist.
        fragmentManager = getSupportFragmentManager();
        fragmentAdapter = new VPCustomFragmentAdapter(fragmentManager);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fragmentAdapter.setFragments(fragmentList);
        viewPager.requestLayout();
        viewPager.setCurrentItem(0);
        // Runs after the listener is set, so it goes through the rb_left branch, where the left
        // flag is still true.
        radioGroup.check(R.id.rb_left);

        // Fixed education levels, ids "1" to "7". loadUserInfo matches the server's qualification
        // id against this list, so the list must be filled before that response is handled.
        QualificationBean qualificationBean1 = new QualificationBean("1", "小学");
        qualificationBeanList.add(qualificationBean1);

        QualificationBean qualificationBean2 = new QualificationBean("2", "初中");
        qualificationBeanList.add(qualificationBean2);

        QualificationBean qualificationBean3 = new QualificationBean("3", "高中");
        qualificationBeanList.add(qualificationBean3);

        QualificationBean qualificationBean4 = new QualificationBean("4", "大专");
        qualificationBeanList.add(qualificationBean4);

        QualificationBean qualificationBean5 = new QualificationBean("5", "本科");
        qualificationBeanList.add(qualificationBean5);

        QualificationBean qualificationBean6 = new QualificationBean("6", "硕士");
        qualificationBeanList.add(qualificationBean6);

        QualificationBean qualificationBean7 = new QualificationBean("7", "博士");
        qualificationBeanList.add(qualificationBean7);

    }//InitView end

    /**
     * 图片上传场景
     */
    private String imgScene = "";
    /**
     * 用户数据
     */
    private UserInfoBean userInfoBean;

    /**
     * 学历
     */
    private final List<QualificationBean> qualificationBeanList = new ArrayList<>();
    /**
     * 用户对应的学历
     */
    private QualificationBean qualificationBean;
    /**
     * 工作经历
     */
    private final List<UserInfoBean.WorkInfoVOListDTO> workInfoVOList = new ArrayList<>();
    /**
     * 证书
     */
    private final List<UserInfoBean.CertificateVOListDTO> certificateVOList = new ArrayList<>();


    /**
     * Returns the live list, not a copy. Changes made by a caller are what loadUpUserInfo later
     * sends.
     */
    public List<UserInfoBean.WorkInfoVOListDTO> getWorkInfoVOList() {
        return workInfoVOList;
    }

    /**
     * The live certificate list. It normally ends with one placeholder entry whose isAdd is "add"
     * and which has no URL.
     */
    public List<UserInfoBean.CertificateVOListDTO> getCertificateVOList() {
        return certificateVOList;
    }

    /**
     * Public accessors for the form state. They are plain reads and writes with no checks; all
     * validation happens when the save button is tapped.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkNum() {
        return workNum;
    }

    public void setWorkNum(String workNum) {
        this.workNum = workNum;
    }

    public boolean isShowCardRemind() {
        return isShowCardRemind;
    }

    public void setShowCardRemind(boolean showCardRemind) {
        isShowCardRemind = showCardRemind;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getUserBirthplace() {
        return userBirthplace;
    }

    public void setUserBirthplace(String userBirthplace) {
        this.userBirthplace = userBirthplace;
    }

    /**
     * The fixed list built in initView, exposed so a chooser can set one of its entries through
     * setQualificationBean.
     */
    public List<QualificationBean> getQualificationBeanList() {
        return qualificationBeanList;
    }

    public QualificationBean getQualificationBean() {
        return qualificationBean;
    }

    public void setQualificationBean(QualificationBean qualificationBean) {
        this.qualificationBean = qualificationBean;
    }

    /**
     * Called by the base activity; only starts the profile request.
     */
    @Override
    protected void loadData() {
        loadUserInfo();
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        workInfoVOList.clear();
        certificateVOList.clear();
        String authorization = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().myUserInfo(authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<UserInfoBean> value) {
                        if (value.isIsSuccess()) {
                            userInfoBean = value.getData();
                            if (userInfoBean != null) {
                                // No identity card on the server means the user is entering one
                                // now, so save must show the reminder dialog.
                                isShowCardRemind = !StringUtils.isNotEmpty(userInfoBean.identityCard);
                                UserInfoBean.AddressEntityDTO addressEntity = userInfoBean.addressEntity;
                                if (addressEntity != null) {
                                    // Only non-empty server values overwrite the address fields.
                                    // An empty location leaves both address and addressDef as they
                                    // were, null on the first load.
                                    if (StringUtils.isNotEmpty(addressEntity.location)) {
                                        addressDef = addressEntity.location;
                                        address = addressEntity.location;
                                    }
                                    if (StringUtils.isNotEmpty(addressEntity.address)) {
                                        detailedAddressDef = addressEntity.address;
                                        detailedAddress = addressEntity.address;
                                    }
                                }
                                avatar = userInfoBean.avatar;
                                name = userInfoBean.name;
                                userSex = userInfoBean.sex;
                                idCard = userInfoBean.identityCard;
                                email = userInfoBean.email;
                                userBirthplace = userInfoBean.nativePlace;
                                userLocation = userInfoBean.location;
                                education = userInfoBean.education;
                                leftFragment.setUpdate(userInfoBean);

                                // The loop does not stop at a match; with the unique ids "1" to
                                // "7" at most one entry matches. With no match, qualificationBean
                                // keeps its previous value.
                                for (QualificationBean qualificationBean : qualificationBeanList) {
                                    if (StringUtils.checkValSames(qualificationBean.getId(), userInfoBean.qualification)) {
                                        UserInfoActivity.this.qualificationBean = qualificationBean;
                                    }
                                }
                                List<UserInfoBean.WorkInfoVOListDTO> workInfoVOListA = userInfoBean.workInfoVOList;
                                if (workInfoVOListA != null && workInfoVOListA.size() > 0) {
                                    workInfoVOList.addAll(workInfoVOListA);
                                }

                                List<UserInfoBean.CertificateVOListDTO> certificateVOListA = userInfoBean.certificateVOList;
                                if (certificateVOListA != null && certificateVOListA.size() > 0) {
                                    certificateVOList.addAll(certificateVOListA);
                                }
                                //middle add item
                                UserInfoBean.CertificateVOListDTO certificateVOListDTO = new UserInfoBean.CertificateVOListDTO();
                                certificateVOListDTO.isAdd = "add";
                                certificateVOList.add(certificateVOList.size(), certificateVOListDTO);
                            }
                        } else {
                            showToast(value.getMsg());
                        }
                        // Covers a failed response or success with null data, where nothing was
                        // added after the clear. In those cases the placeholder is the only entry.
                        if (certificateVOList.size() == 0) {
                            UserInfoBean.CertificateVOListDTO certificateVOListDTO = new UserInfoBean.CertificateVOListDTO();
                            certificateVOListDTO.isAdd = "add";
                            certificateVOList.add(certificateVOListDTO);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常");
                        // Same fallback after a network error, so the certificate list still holds
                        // the placeholder.
                        if (certificateVOList.size() == 0) {
                            UserInfoBean.CertificateVOListDTO certificateVOListDTO = new UserInfoBean.CertificateVOListDTO();
                            certificateVOListDTO.isAdd = "add";
                            certificateVOList.add(certificateVOListDTO);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上传图片
     */
    private void loadUpPhoto(String quesPath, String scene) {
        String authorization = SPUtils.getToken(this);
        File file = new File(quesPath);
        if (!file.exists()) {
            showToast("文件不存在");
            return;
        }
        mStateView.showLoading();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("scene", scene)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)).build();
        RetrofitManager.getInstance().getApiService().upPhoto(authorization, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<FileUpBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The branch is chosen from the imgScene field at the time the response
                    // arrives, not from the scene argument.
                    @Override
                    public void onNext(BaseBean<FileUpBean> value) {
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            FileUpBean fileUpBean = value.getData();
                            if (fileUpBean != null) {
                                String filePath = fileUpBean.url;
                                if (StringUtils.checkValSames(imgScene, "MY_USER_UPLOAD_CERTI")) {
                                    UserInfoBean.CertificateVOListDTO certificateVOListDTO = new UserInfoBean.CertificateVOListDTO();
                                    certificateVOListDTO.certificateUrl = filePath;
                                    // Inserting at index 0 keeps the add placeholder last. For
                                    // example, [certA, add] becomes [new, certA, add].
                                    certificateVOList.add(0, certificateVOListDTO);
                                    rightFragment.upCertificateList();
                                } else if (StringUtils.checkValSames(imgScene, "AVATAR")) {
                                    if (userInfoBean != null) {
                                        // Both copies are updated because save sends
                                        // userInfoBean.avatar, while the required-field check
                                        // reads the avatar field.
                                        userInfoBean.avatar = filePath;
                                    }
                                    avatar = filePath;
                                }
                            }
                        } else {
                            showToast(value.getMsg());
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
     * 保存用户信息
     */
    private void loadUpUserInfo() {
        String authorization = SPUtils.getToken(this);
        JsonArray mCertificateVOList = new JsonArray();
        // Only certificates with a non-empty URL are sent, which drops the add placeholder. For
        // example, [urlA, add] becomes one JSON entry.
        for (UserInfoBean.CertificateVOListDTO certificateVO : certificateVOList) {
            JsonObject certificateVOJson = new JsonObject();
            if (StringUtils.isNotEmpty(certificateVO.certificateUrl)) {
                certificateVOJson.addProperty("certificateUrl", certificateVO.certificateUrl);
                mCertificateVOList.add(certificateVOJson);
            }
        }

        JsonArray mWorkInfoVOList = new JsonArray();
        // Work entries without a company are skipped, and their description is dropped with them.
        for (UserInfoBean.WorkInfoVOListDTO workInfoVO : workInfoVOList) {
            JsonObject workInfoVOJson = new JsonObject();
            if (StringUtils.isNotEmpty(workInfoVO.workCompany)) {
                workInfoVOJson.addProperty("workCompany", workInfoVO.workCompany);
                workInfoVOJson.addProperty("workDesc", workInfoVO.workDesc);
                mWorkInfoVOList.add(workInfoVOJson);
            }
        }

        JsonObject addressEntityObject = new JsonObject();
        addressEntityObject.addProperty("location", address);
        addressEntityObject.addProperty("address", detailedAddress);

        JsonObject mainBody = new JsonObject();
        mainBody.add("certificateVOList", mCertificateVOList);
        mainBody.add("workInfoVOList", mWorkInfoVOList);
        mainBody.add("addressEntity", addressEntityObject);
        // Avatar, birthday and user code come from the loaded profile object rather than from the
        // form fields, so this method relies on a completed load.
        mainBody.addProperty("avatar", userInfoBean.avatar);
        mainBody.addProperty("birthday", userInfoBean.birthday);
        mainBody.addProperty("userCode", userInfoBean.userCode);
        mainBody.addProperty("education", education);
        mainBody.addProperty("email", email);
        mainBody.addProperty("identityCard", idCard);
        mainBody.addProperty("location", userLocation);
        mainBody.addProperty("name", name);
        mainBody.addProperty("nativePlace", userBirthplace);
        mainBody.addProperty("workYears", workNum);
        // Qualification and sex are omitted from the body, not sent empty, when they have no
        // value.
        if (qualificationBean != null) {
            if (StringUtils.isNotEmpty(qualificationBean.getId())) {
                mainBody.addProperty("qualification", qualificationBean.getId());
            }
        }

        if (StringUtils.isNotEmpty(userSex)) {
            mainBody.addProperty("sex", userSex);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mainBody.toString());
        RetrofitManager.getInstance().getApiService().updateMyUserInfo(authorization, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        if (value.isIsSuccess()) {
                            showToast("保存成功");
                            finish();
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 点击头像
     */
    public void clickUserImg() {
        imgScene = "AVATAR";
        showamera();
    }

    /**
     * 上传证书
     */
    public void addUserCertificate() {
        imgScene = "MY_USER_UPLOAD_CERTI";
        showamera();
    }

    /**
     * Back closes the screen. Save checks the required fields in order and toasts the first one
     * missing.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                if (StringUtils.isEmpty(avatar)) {
                    showToast("请完善用户头像");
                    return;
                }
                if (StringUtils.isEmpty(name)) {
                    showToast("请完善用户名");
                    return;
                }

                if (StringUtils.isEmpty(idCard)) {
                    showToast("请完善用户身份证号");
                    return;
                }
                if (StringUtils.isEmpty(email)) {
                    showToast("请完善用户邮箱");
                    return;
                }
                if (StringUtils.isEmpty(userBirthplace)) {
                    showToast("请完善用户籍贯");
                    return;
                }
                if (StringUtils.isEmpty(userLocation)) {
                    showToast("请完善用户所在地");
                    return;
                }

                if (StringUtils.isEmpty(address)) {
                    showToast("请完善收货地址");
                    return;
                }

                if (StringUtils.isEmpty(detailedAddress)) {
                    showToast("请完善详细地址");
                    return;
                }
                if (qualificationBean == null) {
                    showToast("请完善学历");
                    return;
                }
                if (StringUtils.isEmpty(education)) {
                    showToast("请完善毕业院校");
                    return;
                }

                // Saves directly only when an identity card was already on file and both address
                // values still equal what was loaded. For example, editing only the detailed
                // address makes the comparison fail, so the dialog appears first.
                if (!isShowCardRemind && StringUtils.checkValSames(address, addressDef) && StringUtils.checkValSames(detailedAddress, detailedAddressDef)) {
                    loadUpUserInfo();
                } else {
                    showCardRemindDialog();
                }
                break;
        }
    }


    /**
     * Warns that the identity card becomes fixed once saved and that the address is used for
     * mailing. The back button only closes the dialog; OK closes it and saves.
     */
    private void showCardRemindDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        TextView btOk = view.findViewById(R.id.bt_ok);

        tvDialogTitle.setText("提示");
        // The current idCard value is placed inline at the start of the first point.
        tvMsg.setText("以下信息请您注意：\n1. " + idCard + "您的身份证信息保存后将不能修改。\n2. 您的地址用于后期证书的邮寄，请您认真填写。保存后历史地址不会保留。");
        tvRemark.setText("  ");
        btOk.setText("保存");
        dialog = new CustomDialog.Builder(context).cancelTouchout(false).view(view).widthpx(LinearLayout.LayoutParams.MATCH_PARENT).heightpx(LinearLayout
                .LayoutParams.WRAP_CONTENT).style(R.style.AlertDialogStyle).addViewOnclick(R.id.bt_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadUpUserInfo();
            }
        }).build();
        dialog.show();
    }

    /**
     * 从 city.json 选择省市区
     */
    public void onCustomDataByJson(TextView textView) {
        AddressPicker picker = new AddressPicker(this);
        AddressJsonParser parser = new AddressJsonParser.Builder().provinceCodeField("code")
                .provinceNameField("name").provinceChildField("city")
                .cityCodeField("code").cityNameField("name").cityChildField("area")
                .countyCodeField("code").countyNameField("name").build();
        picker.setAddressMode("city.json", 0, parser);
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                textView.setText(province.provideText() + city.provideText() + county.provideText());
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {

            }
        });
        picker.show();
    }


    /**
     * Two-level variant using the picker's built-in data: only the province and city names are
     * joined into the TextView, and the county argument is not used.
     */
    public void onProvinceCity(TextView textView) {
        AddressPicker picker = new AddressPicker(this);
        picker.setTitle("");
        picker.setAddressMode(1);
        picker.setDefaultValue("110000", "110100", "");
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {

                textView.setText(province.provideText() + city.provideText());
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {

            }
        });
        picker.show();
    }


    /**
     * Requests camera and media permissions and opens a single-image selector with camera support
     * only when all of them are granted. A partial grant only shows a toast.
     */
    public void showamera() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.READ_MEDIA_VIDEO)
                .permission(Permission.READ_MEDIA_AUDIO)
                .interceptor(new PermissionInterceptor("相机权限：用于提供拍照上传功能，允许权限后您可以正常使用\n" +
                        "所有文件访问权限：用于提供照片文件上传功能，允许权限后您可以正常使用\n" +
                        "媒体文件读取权限：用于提供照片文件上传功能，允许权限后您可以正常使用"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ImageSelector.preload(UserInfoActivity.this);
                            ImageSelector.builder().useCamera(true)
                                    .setSingle(true)//设置是否单选
                                    .canPreview(true) //是否可以预览大图
                                    .start(UserInfoActivity.this, REQUEST_PHOTO_CODE);
                        } else {
                            showToast("没有权限无法操作哦~");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial sends the user to the app's permission settings,
                        // since the dialog can no longer be shown.
                        if (never) {
                            showToast("被永久拒绝授权,请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(UserInfoActivity.this, permissions);
                        } else {
                            showToast("获取权限失败");
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            boolean isCameraImage = data.getBooleanExtra(ImageSelector.IS_CAMERA_IMAGE, false);
            // 是否是拍照图片
            Log.d("ImageSelector", "是否是拍照图片：" + isCameraImage);
            String imagePath = images.get(0);
            // On Android Q and above, an image that was not cut is loaded through a content URI
            // built from the path; other cases load the file path directly. The upload uses the
            // path either way.
            boolean isCompressor = ImageUtil.isCutImage(UserInfoActivity.this, imagePath);
            boolean isAndroidQ = VersionUtils.isAndroidQ();
            if (StringUtils.checkValSames(imgScene, "MY_USER_UPLOAD_CERTI")) {
                //上传图片
                loadUpPhoto(imagePath, imgScene);
            } else if (StringUtils.checkValSames(imgScene, "AVATAR")) {
                //10 以上版本 + 是否裁剪 (压缩加载)
                if (isAndroidQ && !isCompressor) {
                    //content://开头的uri
                    Glide.with(this).load(UriUtils.getImageContentUri(this, imagePath))
                            .apply(new RequestOptions().apply(RequestOptions.bitmapTransform(new CircleCrop())))
                            .into(leftFragment.getIvUserImg());
                } else {
                    Glide.with(this).load(imagePath)
                            .apply(new RequestOptions().apply(RequestOptions.bitmapTransform(new CircleCrop())))
                            .into(leftFragment.getIvUserImg());
                }
                //上传图片
                loadUpPhoto(imagePath, imgScene);
            }
        }
    }
}
