/*
 * Shows the detail screen for one course, named by the "classCode" and "userClassCode" intent
 * extras. initView builds two pages, a web page for the course description and a
 * ClassItemFragment, and a radio group switches between them. It also fades the title bar as the
 * collapsing header scrolls and sets up a WeChat share board. loadData calls loadClassInfo, which
 * fills the header, price, spec list and share fields from the server. The buy and spec buttons
 * open a spec dialog; choosing a spec sets code, and "next" runs loadGoBuy, which opens the pay
 * screen for a result that onActivityResult handles.
 */
package com.meldalin.teachereducation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.DialogClassSpecAdapter;
import com.meldalin.teachereducation.adapter.VPCustomFragmentAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.MainClassInfoBean;
import com.meldalin.teachereducation.bean.SpecListBean;
import com.meldalin.teachereducation.bean.StatusBean;
import com.meldalin.teachereducation.fragment.ClassItemFragment;
import com.meldalin.teachereducation.fragment.CustomWebFragment;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView ivLeftHotBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_title_right)
    ImageView ivShareBtn;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.rb_class_info)
    RadioButton rbLeft;
    @BindView(R.id.rb_class_cate)
    RadioButton rbRight;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.iv_class_bg)
    ImageView ivClassBg;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_skills_num)
    TextView tvSkillsNum;
    @BindView(R.id.tv_theoretical_num)
    TextView tvTheoreticalNum;
    @BindView(R.id.tv_price_new)
    TextView tvPriceNew;
    @BindView(R.id.tv_learn_num)
    TextView tvLearnNum;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.ll_bottom_double_button)
    LinearLayout llBottomDoubleBtn;
    @BindView(R.id.tv_left)
    TextView tvBottomLeft;
    @BindView(R.id.tv_right)
    TextView tvBottomRight;
    /**
     * Page order matters: index 0 is the web description page and index 1 the class item page,
     * matching the two radio buttons, and loadClassInfo casts index 0 to CustomWebFragment.
     */
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private VPCustomFragmentAdapter fragmentAdapter;
    //弹窗
    private CustomDialog dialog;
    /**
     * Comes from the intent extra and is replaced by the pay screen's result in onActivityResult.
     */
    private String classCode;
    /**
     * Set to "" when the extra is empty, then overwritten by the server's value in loadClassInfo;
     * passed on to ClassInfoActivity and CourseTestRegistrationActivity.
     */
    private String userClassCode;
    /**
     * Spec code chosen in the spec dialog, reset to "" when the choice is cleared; the dialog's
     * next button only calls loadGoBuy when it is not empty.
     */
    private String code;//规格Code
    private MainClassInfoBean mainClassInfoBean;
    private String classImgUrl;
    /**
     * Set by updateBottomButton from the status string, 1 by default; onViewClicked checks it for
     * the value 6.
     */
    private int classType;
    private String hasCertificate;
    @BindView(R.id.tv_class_buy)
    TextView tvClassBuy;
    private String titleName;
    /**
     * Index into specList of the chosen spec, or -1 when none is chosen; it keeps the choice
     * between dialog openings.
     */
    private int selCalssNum = -1;
    /**
     * Cleared at the start of each loadClassInfo and refilled from the response, so repeated loads
     * do not stack entries; the dialog adapter reads this same list.
     */
    private final List<SpecListBean> specList = new ArrayList<>();
    /**
     * Filled by loadClassInfo; the share board shares only once shareUrl is not empty, so tapping
     * share before data arrives shares nothing.
     */
    private String shareUrl, userClassStatus, shareDesc, shareImg, viewPrice;
    private Bitmap shareDrawable;
    @BindView(R.id.tv_class_spec)
    TextView tvClassSpec;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        classCode = getStringExtra("classCode");
        userClassCode = getStringExtra("userClassCode");

        // Normalising to "" means the classInfo request and later bundles get an empty string
        // rather than null.
        userClassCode = StringUtils.isEmpty(userClassCode) ? "" : userClassCode;

        // Fragments are added in page order before the adapter gets the list further down.
        CustomWebFragment webFragment = new CustomWebFragment();
        fragmentList.add(webFragment);

        ClassItemFragment classItemFragment = new ClassItemFragment();
        classItemFragment.setClassCode(classCode);
        fragmentList.add(classItemFragment);


        ScreenUtils.setStatusBarTransparent(this);

        // Zero offset means the header is fully expanded: transparent bar, white icons, hidden
        // title. Once the offset reaches the total scroll range the header is collapsed: opaque
        // white bar, dark icons, visible title. In between only the bar colour and title
        // visibility change, and the icons keep whatever the last end state set.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    llTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ivLeftHotBtn.setBackgroundResource(R.mipmap.icon_nav_back_white);
                    ivShareBtn.setBackgroundResource(R.mipmap.icon_nav_share_white);
                    tvTitle.setVisibility(View.INVISIBLE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    ivLeftHotBtn.setBackgroundResource(R.mipmap.icon_nav_back);
                    llTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvTitle.setVisibility(View.VISIBLE);
                    ivShareBtn.setBackgroundResource(R.mipmap.icon_nav_share);
                } else {
                    // Alpha comes from the ratio of the current offset to the total scroll range,
                    // scaled to the 0 to 255 colour channel.
                    int alpha = (int) (255 - (((float) verticalOffset / appBarLayout.getTotalScrollRange()) * 255));
                    llTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Radio button ids map to pager pages 0 and 1, the same order as fragmentList.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_class_info:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_class_cate:
                        viewpager.setCurrentItem(1);
                        break;
                }
                viewpager.requestLayout();
            }
        });


        fragmentManager = this.getSupportFragmentManager();
        fragmentAdapter = new VPCustomFragmentAdapter(fragmentManager);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // The list is handed over after the adapter is attached. Checking rb_class_info then fires
        // the radio listener, which selects page 0 again.
        fragmentAdapter.setFragments(fragmentList);
        viewpager.requestLayout();
        viewpager.setCurrentItem(0);
        radioGroup.check(R.id.rb_class_info);

        // The listener is built once and reused for every share started from the board.
        mShareListener = new CustomShareListener(this);
        // The board lists only the two WeChat targets. A tap builds a web share from titleName,
        // shareDesc and shareImg, so the result depends on loadClassInfo having finished.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (StringUtils.isNotEmpty(shareUrl)) {
                            UMWeb web = new UMWeb(shareUrl);
                            web.setTitle(titleName);//标题
                            web.setDescription(shareDesc);//描述
                            web.setThumb(new UMImage(ClassDetailActivity.this, shareImg));  //缩略图

                            new ShareAction(ClassDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();

                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        // The only work done on load is the course info request.
        loadClassInfo();
    }

    /**
     * 分享回调
     */
    private UMShareListener mShareListener;

    /**
     * 分享action
     */
    private ShareAction mShareAction;

    // 支付页请求码
    private final int REQUEST_PAY_CODE = 280;

    @OnClick({R.id.iv_title_left,
            R.id.iv_title_right, R.id.iv_class_bg,
            R.id.tv_left, R.id.tv_right, R.id.tv_class_buy, R.id.tv_class_spec})
    public void onViewClicked(View view) {
        // One bundle is created per click and filled only by the case that needs extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                mShareAction.open();
                break;
            case R.id.tv_class_spec:
            // Both the spec label and the buy button lead to the spec dialog; buying itself starts
            // only from the dialog's next button.
            case R.id.tv_class_buy:
                showClassSpecDialog();
                break;
            case R.id.iv_class_bg://查看图片
                // The photo viewer gets a one-item list holding the full cover image, opened at
                // position 0.
                List<String> list = new ArrayList<>();
                list.add(classImgUrl);
                bundle.putInt("position", 0);
                bundle.putStringArrayList("imageList", (ArrayList<String>) list);
                openActivity(PhotosActivity.class, bundle, false);
                break;
            case R.id.tv_left:
                bundle.putString("classCode", classCode);
                bundle.putString("userClassCode", userClassCode);
                openActivity(ClassInfoActivity.class, bundle, false);
                break;
            case R.id.tv_right:
                // Status 6 without a certificate ("1") goes to test registration with
                // userClassCode. Every other status goes to the class card screen.
                if (classType == 6 && !StringUtils.checkValSames("1", hasCertificate)) {
                    bundle.putString("userClassCode", userClassCode);
                    openActivity(CourseTestRegistrationActivity.class, bundle, false);
                } else {
                    openActivity(UserClassCardActivity.class, false);
                }
                break;
        }
    }

    /**
     * 课程信息
     */
    private void loadClassInfo() {
        // Loading is shown before the request and replaced by content on both success and error.
        mStateView.showLoading();
        // Cleared before the request rather than in onNext, so the dialog shows an empty list
        // while the request is pending.
        specList.clear();
        RetrofitManager.getInstance().getApiService()
                .classInfo(SPUtils.getToken(this), classCode, userClassCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<MainClassInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<MainClassInfoBean> value) {
                        // Content is shown even when the server reports failure; only the message
                        // toast differs.
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            mainClassInfoBean = value.getData();
                            MainClassInfoBean.CloudClassDTO cloudClass;
                            if (mainClassInfoBean != null) {
                                // The server's userClassCode replaces the normalised value from
                                // the intent for later navigation.
                                userClassCode = mainClassInfoBean.userClassCode;
                                String preferential = mainClassInfoBean.preferential;
                                shareUrl = mainClassInfoBean.shareUrl;
                                tvActivity.setVisibility(StringUtils.isEmpty(preferential) ? View.GONE : View.VISIBLE);
                                tvActivity.setText(preferential);
                                // Runs before the cloudClass null check, so the bottom button is
                                // set even when course details are missing.
                                updateBottomButton(mainClassInfoBean.userClassStatus, mainClassInfoBean.hasCertificate);
                                cloudClass = mainClassInfoBean.cloudClass;
                                if (cloudClass != null) {
                                    classImgUrl = cloudClass.classFace;
                                    shareImg = cloudClass.classFaceThumbnail;
                                    // Loads the thumbnail as a bitmap in the background; the
                                    // result lands in shareDrawable when ready.
                                    Glide.with(ClassDetailActivity.this)
                                            .asBitmap()
                                            .load(shareImg)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    shareDrawable = resource;
                                                }
                                            });
                                    // The description is used as the share text.
                                    shareDesc = cloudClass.classDesc;
                                    ViewUtils.initImage(ClassDetailActivity.this, ivClassBg, classImgUrl);
                                    String classRecommend = cloudClass.classRecommend;
                                    titleName = cloudClass.className;
                                    tvClassName.setText(cloudClass.className);
                                    tvTitle.setText(cloudClass.className);
                                    // The count label is hidden when the value is empty or "0";
                                    // for example, skillNum "12" shows "12" followed by the skill
                                    // lesson suffix.
                                    if (StringUtils.isNotEmpty(cloudClass.skillNum) && !StringUtils.checkValSames("0", cloudClass.skillNum)) {
                                        tvSkillsNum.setText(cloudClass.skillNum + "节技能课");
                                        tvSkillsNum.setVisibility(View.VISIBLE);
                                    } else {
                                        tvSkillsNum.setVisibility(View.GONE);
                                    }
                                    if (StringUtils.isNotEmpty(cloudClass.theoryNum) && !StringUtils.checkValSames("0", cloudClass.theoryNum)) {
                                        tvTheoreticalNum.setText(cloudClass.theoryNum + "节理论课");
                                        tvTheoreticalNum.setVisibility(View.VISIBLE);
                                    } else {
                                        tvTheoreticalNum.setVisibility(View.GONE);
                                    }
                                    // Kept as the fallback price the spec dialog shows when no
                                    // spec is selected.
                                    viewPrice = cloudClass.viewPrice;
                                    initPrice(viewPrice, tvPriceNew);
                                    // Appended to the list cleared at the start of this method, so
                                    // the dialog sees only this response's specs.
                                    if (cloudClass.specList != null && cloudClass.specList.size() > 0) {
                                        specList.addAll(cloudClass.specList);
                                    }
                                    tvLearnNum.setText(cloudClass.buyNum + "人已学习");
                                    ((CustomWebFragment) fragmentList.get(0)).setData(classRecommend);
                                }
                            }
                        } else {
                            // A failed response shows the server's message and leaves the existing
                            // views unchanged.
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 初始化价格
     */
    private void initPrice(String price, TextView textView) {
        // An empty or null price leaves the text view unchanged. Otherwise the suffix character is
        // wrapped in three small tags and the currency sign in two, then rendered as HTML. For
        // example, "¥99起" renders 99 at full size with a smaller currency sign and an even smaller
        // suffix.
        if (StringUtils.isNotEmpty(price)) {
            if (price.contains("起")) {
                price = price.replaceAll("起", "<font><small><small><small>起</small></small></small></font>");
            }
            // Only one sign form is handled. If the half-width sign is present, a full-width one
            // is left as is; a full-width sign alone is replaced by the half-width sign at the
            // reduced size.
            if (price.contains("¥")) {
                price = price.replaceAll("¥", "<font><small><small>¥</small></small></font>");
            } else if (price.contains("￥")) {
                price = price.replaceAll("￥", "<font><small><small>¥</small></small></font>");
            }
            textView.setText(Html.fromHtml(price));
            // Lets any links in the rendered HTML respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 跳转购买
     */
    private void loadGoBuy() {
        // With no stored token the user is sent to login and no request is made; the request
        // itself uses getToken.
        if (StringUtils.isEmpty(SPUtils.getNoToken(this))) {//跳转登录
            openActivity(LoginActivity.class, false);
            return;
        }
        RetrofitManager.getInstance().getApiService()
                .enableBuyClass2(SPUtils.getToken(this), classCode, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StatusBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<StatusBean> value) {
                        // Status "1" opens the pay screen with the class code, type "1" and the
                        // chosen spec code, under REQUEST_PAY_CODE, so its result returns to
                        // onActivityResult. Any other status shows the server's message.
                        if (value.isIsSuccess()) {
                            StatusBean data = value.getData();
                            if (data != null) {
                                if (StringUtils.checkValSames("1", data.status)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("code", classCode);
                                    bundle.putString("type", "1");
                                    bundle.putString("classSpecType", code);
                                    openActivity(OrdersPayActivity.class, bundle, REQUEST_PAY_CODE);
                                } else {
                                    showToast(data.message);
                                }
                            }
                        } else {
                            showToast(value.getMsg());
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
     * 更新底部按钮显示
     */
    private void updateBottomButton(String userClassStatus, String hasCert) {
        // Resets to 1 on each call. The status strings "2" through "8" map to the same number;
        // empty, "1" or any other value stays 1, so "6" gives 6, which onViewClicked checks.
        classType = 1;
        // Stored for the certificate check in onViewClicked.
        this.hasCertificate = hasCert;
        if (StringUtils.isNotEmpty(userClassStatus)) {
            if (StringUtils.checkValSames("2", userClassStatus)) {
                classType = 2;
            } else if (StringUtils.checkValSames("3", userClassStatus)) {
                classType = 3;
            } else if (StringUtils.checkValSames("4", userClassStatus)) {
                classType = 4;
            } else if (StringUtils.checkValSames("5", userClassStatus)) {
                classType = 5;
            } else if (StringUtils.checkValSames("6", userClassStatus)) {
                classType = 6;
            } else if (StringUtils.checkValSames("7", userClassStatus)) {
                classType = 7;
            } else if (StringUtils.checkValSames("8", userClassStatus)) {
                classType = 8;
            }
        }
        // Whatever the status, the two-button bar is hidden and the single buy button is shown
        // with the buy label.
        llBottomDoubleBtn.setVisibility(View.GONE);
        tvClassBuy.setText("购买课程");
        tvClassBuy.setVisibility(View.VISIBLE);
    }

    /**
     * 规格选择弹窗
     */
    private void showClassSpecDialog() {
        // A fresh view, adapter and dialog are built on every open; only selCalssNum and code
        // carry the choice across openings.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_class_select_spec, null);
        TextView tvName = view.findViewById(R.id.tv_class_name);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        tvName.setText(titleName);
        String price = viewPrice;
        // The chosen spec's price is used only while the index still fits the list. If a reload
        // shrank specList to 2 entries while selCalssNum is 2, the dialog falls back to viewPrice.
        if (selCalssNum >= 0) {
            price = specList.size() > selCalssNum ? specList.get(selCalssNum).specPrice : viewPrice;
        }
        initPrice(price, tvPrice);
        ViewUtils.setImageRoundUrl(this, ivImg, shareImg);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //adapter
        DialogClassSpecAdapter adapter = new DialogClassSpecAdapter(specList);
        adapter.setSelectedPosi(selCalssNum);
        recyclerView.setAdapter(adapter);
        //监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Tapping the selected row clears the choice: index -1, empty code, base price and
                // the prompt label. Tapping any other row selects it, stores its code and shows
                // its price and spec name on the page.
                if (adapter.getSelectedPosi() == position) {
                    adapter.setSelectedPosi(-1);
                    selCalssNum = -1;
                    code = "";
                    initPrice(viewPrice, tvPrice);
                    tvClassSpec.setText("请选择课程规格");
                } else {
                    selCalssNum = position;
                    adapter.setSelectedPosi(position);
                    code = specList.get(position).code;
                    initPrice(specList.get(position).specPrice, tvPrice);
                    tvClassSpec.setText(specList.get(position).spec);
                }
            }
        });
        //dialog
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-1)
                .setGravity(Gravity.BOTTOM)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes without touching the selection, so it is restored the next time
                        // the dialog opens.
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Proceeds only with a spec code; the dialog closes right after the
                        // request starts, and the pay screen opens later from the response.
                        if (StringUtils.isNotEmpty(code)) {
                            loadGoBuy();
                            dialog.dismiss();
                        } else {
                            showToast("请选择课程规格后点击购买");
                        }
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the share SDK first, so share callbacks still arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A successful pay result supplies new class and user class codes, which are stored and
        // passed to ClassInfoActivity with "showWeChat" set to "1".
        if (REQUEST_PAY_CODE == requestCode) {
            if (resultCode == RESULT_OK) {
                classCode = data.getStringExtra("classCode");
                userClassCode = data.getStringExtra("userClassCode");
                Bundle bundle = new Bundle();
                bundle.putString("classCode", classCode);
                bundle.putString("userClassCode", userClassCode);
                bundle.putString("showWeChat", "1");
                openActivity(ClassInfoActivity.class, bundle, true);
            }
        }
    }
}
