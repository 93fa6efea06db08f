/*
 * Shows a course preview screen: it asks the API for a course's details using the "code" and
 * "type" intent extras, fills the collapsing header with name, lesson counts, price and learner
 * count, and hands the recommendation URL to the web page and a flattened catalog list to the
 * catalog page of a two-page pager switched by radio buttons. Scrolling the app bar fades the
 * title bar between transparent and opaque white. A bottom dialog lists the course specs; picking
 * one puts that spec's code into the shared code field and shows its price, while deselecting
 * clears both. loadData's response handler casts fragmentList entries by index, so it depends on
 * initView having added the web page first and the catalog page second.
 */
package com.meldalin.teachereducation.activity;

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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.meldalin.teachereducation.bean.ClassCateLogBean;
import com.meldalin.teachereducation.bean.PreviewClassInfoBean;
import com.meldalin.teachereducation.bean.SpecListBean;
import com.meldalin.teachereducation.fragment.CustomWebFragment;
import com.meldalin.teachereducation.fragment.PreviewClassItemFragment;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreViewClassInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
     @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_class_buy)
    TextView tvClassBuy;
    @BindView(R.id.iv_class_bg)
    ImageView ivClassBg;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_price_new)
    TextView tvPriceNew;
    @BindView(R.id.tv_skills_num)
    TextView tvSkillsNum;
    @BindView(R.id.tv_theoretical_num)
    TextView tvTheoreticalNum;
    @BindView(R.id.tv_learn_num)
    TextView tvLearnNum;
    @BindView(R.id.tv_class_spec)
    TextView tvClassSpec;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.rb_class_info)
    RadioButton rbLeft;
    @BindView(R.id.rb_class_cate)
    RadioButton rbRight;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_left)
    TextView tvBottomLeft;
    @BindView(R.id.tv_right)
    TextView tvBottomRight;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.ll_bottom_double_button)
    LinearLayout llBottomDoubleBtn;
    @BindView(R.id.iv_title_left)
    ImageView ivLeftHotBtn;
    @BindView(R.id.iv_title_right)
    ImageView ivShareBtn;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Rebuilt on every showClassSpecDialog call; the close and next handlers dismiss whichever
     * dialog is stored here.
     */
    private CustomDialog dialog;

    /**
     * Starts as the intent extra sent with the detail request, then is overwritten by the chosen
     * spec's code in the spec dialog, or set to "" when the selection is cleared; the dialog's
     * next button reads it.
     */
    private String code;
    private String type;

    private VPCustomFragmentAdapter fragmentAdapter;
    private FragmentManager fragmentManager;
    /**
     * Index 0 is the CustomWebFragment and index 1 the PreviewClassItemFragment; loadData casts by
     * these positions.
     */
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Raw list that mixes TitleTemplate headers with top-level CatelogListDTO nodes, in the order
     * theory header, theory catalog, skill header, skill catalog.
     */
    private final List allList = new ArrayList<>();

    private PreviewClassInfoBean infoBean;
    /**
     * Index into specList of the selected spec, -1 when nothing is selected; it is kept between
     * dialog openings so each new adapter restores the selection.
     */
    private int selCalssNum = -1;

    private String specCode;

    private String classImgUrl;
    private String shareImg;
    private String titleName;
    /**
     * Course price string from the response, used whenever no spec is selected.
     */
    private String viewPrice;//原价


    /**
     * Same instance is passed to each DialogClassSpecAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private final List<SpecListBean> specList = new ArrayList<>();

    @Override
    protected void initView() {
        // Both extras are read before loadData can send them to the previewClassInfo request.
        code = getStringExtra("code");
        type = getStringExtra("type");

        // Added in this order so that fragmentList.get(0) and get(1) in loadData hit the matching
        // types.
        CustomWebFragment webFragment = new CustomWebFragment();
        fragmentList.add(webFragment);
        PreviewClassItemFragment classItemFragment = new PreviewClassItemFragment();
        fragmentList.add(classItemFragment);

        ScreenUtils.setStatusBarTransparent(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Offset 0 means the header is fully expanded: the title bar is fully transparent,
                // uses the white icons and hides the title text.
                if (verticalOffset == 0) {//全展开时候 透明色
                    llTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ivLeftHotBtn.setBackgroundResource(R.mipmap.icon_nav_back_white);
                    ivShareBtn.setBackgroundResource(R.mipmap.icon_nav_share_white);
                    tvTitle.setVisibility(View.INVISIBLE);
                } else {
                    // Once the absolute offset reaches the total scroll range the header is fully
                    // collapsed, so the bar turns opaque white, switches to the dark icons and
                    // shows the title.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//全折叠时候 不透明
                        llTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        ivLeftHotBtn.setBackgroundResource(R.mipmap.icon_nav_back);
                        tvTitle.setVisibility(View.VISIBLE);
                        ivShareBtn.setBackgroundResource(R.mipmap.icon_nav_share);
                    } else {// 全折叠和全展开中间状态动态变化
                        // Between the two ends the bar's alpha is computed from the offset as a
                        // share of the total scroll range; the icons are left as they were and the
                        // title stays hidden.
                        int alph = (int) (255 - ((float) verticalOffset / appBarLayout.getTotalScrollRange() * 255));
                        llTitle.setBackgroundColor(Color.argb(alph, 255, 255, 255));
                        tvTitle.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The info button maps to pager page 0 (web page) and the catalog button to page
                // 1, matching the order of fragmentList.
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

        fragmentManager = getSupportFragmentManager();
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

        // The fragments are given to the adapter before the radio group is checked, so the check's
        // listener calls setCurrentItem on a pager that already has its pages.
        fragmentAdapter.setFragments(fragmentList);
        viewpager.requestLayout();
        viewpager.setCurrentItem(0);
        // Checking the info button fires the change listener, keeping the selected button and the
        // shown page in step from the start.
        radioGroup.check(R.id.rb_class_info);

    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }


    @Override
    protected void loadData() {
        mStateView.showLoading();
        // Cleared before the request so a reload does not append the response's specs a second
        // time.
        specList.clear();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().previewClassInfo(token, code, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<PreviewClassInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<PreviewClassInfoBean> value) {
                        // The loading state is replaced with content first; the failure and
                        // null-data branches below then switch it to the empty state.
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            infoBean = value.getData();
                            if (infoBean != null) {
                                String webUrl = infoBean.classRecommend;
                                classImgUrl = infoBean.classFace;
                                titleName = infoBean.className;
                                shareImg = infoBean.classFaceThumbnail;
                                tvClassName.setText(infoBean.className);
                                tvTitle.setText(infoBean.className);
                                // A count is shown only when it is non-empty and not the string
                                // "0"; for example "12" displays "12节技能课", while "0" hides the
                                // view with GONE so it takes no space.
                                if (StringUtils.isNotEmpty(infoBean.skillNum) && !StringUtils.checkValSames("0", infoBean.skillNum)) {
                                    tvSkillsNum.setText(infoBean.skillNum + "节技能课");
                                    tvSkillsNum.setVisibility(View.VISIBLE);
                                } else {
                                    tvSkillsNum.setVisibility(View.GONE);
                                }

                                if (StringUtils.isNotEmpty(infoBean.theoryNum) && !StringUtils.checkValSames("0", infoBean.theoryNum)) {
                                    tvTheoreticalNum.setText(infoBean.theoryNum + "节理论课");
                                    tvTheoreticalNum.setVisibility(View.VISIBLE);
                                } else {
                                    tvTheoreticalNum.setVisibility(View.GONE);
                                }
                                // Stored so the spec dialog can fall back to it when no spec is
                                // selected.
                                viewPrice = infoBean.viewPrice;

                                initPrice(viewPrice, tvPriceNew);
                                if (infoBean.specList != null && infoBean.specList.size() > 0) {
                                    // Specs are appended to the list that the spec dialog's
                                    // adapter reads; a null or empty specList leaves it empty.
                                    specList.addAll(infoBean.specList);
                                }

                                // buyNum is concatenated as is, so a missing value appears in the
                                // text rather than hiding the view.
                                tvLearnNum.setText(infoBean.buyNum + "人已学习");

                                ((CustomWebFragment) fragmentList.get(0)).setData(webUrl);
                                // Emptied before rebuilding so a reload shows only the latest
                                // catalog; a template that is null adds neither its header nor its
                                // rows.
                                allList.clear();
                                List<ClassCateLogBean.TitleTemplate> theoryTitle = new ArrayList<>();
                                // A header row copies the template's code, type, name and task
                                // count into a TitleTemplate so it can sit in allList ahead of
                                // that template's catalog.
                                ClassCateLogBean.TitleTemplate title_t = new ClassCateLogBean.TitleTemplate();
                                List<ClassCateLogBean.TitleTemplate> skillTitle = new ArrayList<>();
                                ClassCateLogBean.TitleTemplate title_s = new ClassCateLogBean.TitleTemplate();

                                if (infoBean.theoryTemplate != null) {
                                    title_t.templateCode = infoBean.theoryTemplate.templateCode;
                                    title_t.templateType = infoBean.theoryTemplate.templateType;
                                    title_t.templateName = infoBean.theoryTemplate.templateName;
                                    title_t.taskNum = infoBean.theoryTemplate.taskNum;
                                    theoryTitle.add(title_t);
                                    allList.addAll(theoryTitle);
                                    List<ClassCateLogBean.CatelogListDTO> mDatas = new ArrayList<>();
                                    List<ClassCateLogBean.CatelogListDTO> list = new ArrayList<>();
                                    // The catalog is walked three levels deep, innermost first:
                                    // each node's catelogType "3", "2" or "1" becomes itemType 2,
                                    // 1 or 0, and any other value leaves itemType unchanged.
                                    list.addAll(infoBean.theoryTemplate.catelogList);
                                    for (ClassCateLogBean.CatelogListDTO menu : list) {
                                        for (ClassCateLogBean.CatelogListDTO menu2 : menu.childList) {
                                            for (ClassCateLogBean.CatelogListDTO menu3 : menu2.childList) {
                                                if (StringUtils.checkValSames(menu3.catelogType, "3")) {
                                                    menu3.itemType = 2;
                                                } else if (StringUtils.checkValSames(menu3.catelogType, "2")) {
                                                    menu3.itemType = 1;
                                                } else if (StringUtils.checkValSames(menu3.catelogType, "1")) {
                                                    menu3.itemType = 0;
                                                }
                                                // Each third-level node is attached to its parent
                                                // with addSubItem, and each second-level node to the
                                                // top node, so only the top-level nodes go into
                                                // allList and the children hang beneath them.
                                                menu2.addSubItem(menu3);
                                            }
                                            if (StringUtils.checkValSames(menu2.catelogType, "3")) {
                                                menu2.itemType = 2;
                                            } else if (StringUtils.checkValSames(menu2.catelogType, "2")) {
                                                menu2.itemType = 1;
                                            } else if (StringUtils.checkValSames(menu2.catelogType, "1")) {
                                                menu2.itemType = 0;
                                            }
                                            menu.addSubItem(menu2);
                                        }
                                        if (StringUtils.checkValSames(menu.catelogType, "3")) {
                                            menu.itemType = 2;
                                        } else if (StringUtils.checkValSames(menu.catelogType, "2")) {
                                            menu.itemType = 1;
                                        } else if (StringUtils.checkValSames(menu.catelogType, "1")) {
                                            menu.itemType = 0;
                                        }
                                        mDatas.add(menu);
                                    }
                                    allList.addAll(mDatas);
                                }
                                // The skill template goes through the same header and three-level
                                // mapping as the theory template, and its rows are appended after
                                // the theory rows.
                                if (infoBean.skillTemplate != null) {
                                    title_s.templateCode = infoBean.skillTemplate.templateCode;
                                    title_s.templateType = infoBean.skillTemplate.templateType;
                                    title_s.templateName = infoBean.skillTemplate.templateName;
                                    title_s.taskNum = infoBean.skillTemplate.taskNum;
                                    skillTitle.add(title_s);
                                    allList.addAll(skillTitle);
                                    List<ClassCateLogBean.CatelogListDTO> mDatas = new ArrayList<>();
                                    List<ClassCateLogBean.CatelogListDTO> list = new ArrayList<>();
                                    list.addAll(infoBean.skillTemplate.catelogList);
                                    for (ClassCateLogBean.CatelogListDTO menu : list) {
                                        for (ClassCateLogBean.CatelogListDTO menu2 : menu.childList) {
                                            for (ClassCateLogBean.CatelogListDTO menu3 : menu2.childList) {
                                                if (StringUtils.checkValSames(menu3.catelogType, "3")) {
                                                    menu3.itemType = 2;
                                                } else if (StringUtils.checkValSames(menu3.catelogType, "2")) {
                                                    menu3.itemType = 1;
                                                } else if (StringUtils.checkValSames(menu3.catelogType, "1")) {
                                                    menu3.itemType = 0;
                                                }
                                                menu2.addSubItem(menu3);
                                            }
                                            if (StringUtils.checkValSames(menu2.catelogType, "3")) {
                                                menu2.itemType = 2;
                                            } else if (StringUtils.checkValSames(menu2.catelogType, "2")) {
                                                menu2.itemType = 1;
                                            } else if (StringUtils.checkValSames(menu2.catelogType, "1")) {
                                                menu2.itemType = 0;
                                            }
                                            menu.addSubItem(menu2);
                                        }
                                        if (StringUtils.checkValSames(menu.catelogType, "3")) {
                                            menu.itemType = 2;
                                        } else if (StringUtils.checkValSames(menu.catelogType, "2")) {
                                            menu.itemType = 1;
                                        } else if (StringUtils.checkValSames(menu.catelogType, "1")) {
                                            menu.itemType = 0;
                                        }
                                        mDatas.add(menu);
                                    }
                                    allList.addAll(mDatas);
                                }
                                ((PreviewClassItemFragment) fragmentList.get(1)).setAllList(allList);
                            } else {
                                mStateView.showEmpty("暂无数据");
                            }
                        } else {
                            // A response with the success flag false shows the server's message as
                            // a toast and then the empty state.
                            showToast(value.getMsg());
                            mStateView.showEmpty("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure shows the retry state with a network error message
                        // instead of content.
                        mStateView.showRetry("网络加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 选择规格弹窗
     */

    private void showClassSpecDialog() {
        // A fresh view and adapter are built on every opening; the selection survives only through
        // selCalssNum, specList and code.
        View selType_dialog = LayoutInflater.from(this).inflate(R.layout.dialog_class_select_spec, null);
        TextView classTitleName = selType_dialog.findViewById(R.id.tv_class_name);
        TextView tvPrice = selType_dialog.findViewById(R.id.tv_price);
        ImageView imageView = selType_dialog.findViewById(R.id.iv_img);
        RecyclerView recyclerView = selType_dialog.findViewById(R.id.recyclerview);

        classTitleName.setText(titleName);

        // The shown price is the selected spec's specPrice when selCalssNum is non-negative and
        // inside specList, otherwise the course's viewPrice; for example selCalssNum 1 with three
        // specs uses specList.get(1).specPrice.
        String pri = viewPrice;
        if (selCalssNum >= 0) {
            if (specList.size() > selCalssNum) {
                pri = specList.get(selCalssNum).specPrice;
            }
        }
        initPrice(pri, tvPrice);
        // 设置图片路径
        ViewUtils.setImageRoundUrl(this, imageView, shareImg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        DialogClassSpecAdapter adapter = new DialogClassSpecAdapter(specList);
        adapter.setSelectedPosi(selCalssNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Tapping the selected row clears the selection: the index goes back to -1, code
                // becomes "", the price returns to viewPrice and the header spec label goes back
                // to its prompt.
                if (adapter.getSelectedPosi() == position) {
                    adapter.setSelectedPosi(-1);
                    selCalssNum = -1;
                    code = "";
                    initPrice(viewPrice, tvPrice);
                    tvClassSpec.setText("请选择课程规格");
                } else {
                    // Tapping another row selects it and copies that spec's code, price and spec
                    // label into the dialog and into the header's spec text.
                    selCalssNum = position;
                    adapter.setSelectedPosi(position);
                    code = specList.get(selCalssNum).code;
                    initPrice(specList.get(selCalssNum).specPrice, tvPrice);
                    tvClassSpec.setText(specList.get(selCalssNum).spec);
                }
            }
        });

        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(selType_dialog)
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
                .addViewOnclick(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next button closes the dialog only while code is non-empty;
                        // otherwise it keeps the dialog open and shows a toast asking for a spec.
                        if (StringUtils.isNotEmpty(code)) {
                            dialog.dismiss();
                        } else {
                            showToast("请选择课程规格后点击购买");
                        }
                    }
                }).build();
        dialog.show();
    }

    // 价格文本中的“起”和货币符号缩小显示
    private void initPrice(String price, TextView textView) {
        // When StringUtils.isNotEmpty rejects the price, nothing is set and the text view keeps
        // its earlier text.
        if (StringUtils.isNotEmpty(price)) {
            if (price.contains("起")) {
                price = price.replaceAll("起", "<font><small><small><small>起</small></small></small></font>");
            }
            // The half-width ¥ is checked first; the full-width ￥ is handled only when no ¥ is
            // present and is written out as the half-width ¥.
            if (price.contains("¥")) {
                price = price.replaceAll("¥", "<font><small><small>¥</small></small></font>");
            } else if (price.contains("￥")) {
                price = price.replaceAll("￥", "<font><small><small>¥</small></small></font>");
            }
            textView.setText(Html.fromHtml(price));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @OnClick({R.id.iv_title_left, R.id.tv_class_buy, R.id.tv_class_spec,R.id.iv_class_bg})
    public void onViewClicked(View view) {
        // The spec label and the buy button both open the same spec dialog, and the title bar's
        // left icon closes the screen.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_class_spec:
            case R.id.tv_class_buy:
                showClassSpecDialog();
                break;
            case R.id.iv_class_bg:
                // The header image opens PhotosActivity with a one-item list holding the course
                // cover URL, starting at position 0.
                List<String> imageList = new ArrayList();
                imageList.add(classImgUrl);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("imageList", (ArrayList<String>) imageList);
                openActivity(PhotosActivity.class, bundle, false);
                break;
        }
    }
}
