/*
 * Builds the home tab: a banner carousel, a four-column "gold" grid, a scrolling news ticker, up
 * to four column thumbnails, and lists of hot classes, expert interviews and public-welfare
 * classes. initView sizes the image views from the screen width and binds each RecyclerView to an
 * adapter over a list field the fragment owns. loadData and pull-to-refresh both call loadDatas,
 * which fires two independent RxJava requests through RetrofitManager. Their main-thread callbacks
 * clear and refill those lists, notify the adapters, and show or hide each section. Click handlers
 * later read the same lists by position to open detail screens, and several require a stored login
 * token first.
 */
package com.meldalin.teachereducation.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.BannerGlideImageLoader;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.SwitcherItem;
import com.meldalin.library.widget.TextSwitcherView;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.ClassColumnInfoActivity;
import com.meldalin.teachereducation.activity.ClassColumnListActivity;
import com.meldalin.teachereducation.activity.ClassDetailActivity;
import com.meldalin.teachereducation.activity.HomeGoldListActivity;
import com.meldalin.teachereducation.activity.HomeHotClassActivity;
import com.meldalin.teachereducation.activity.HomeNewsActivity;
import com.meldalin.teachereducation.activity.HomePublicActivity;
import com.meldalin.teachereducation.activity.HomePublicInfoActivity;
import com.meldalin.teachereducation.activity.HomeSearchActivity;
import com.meldalin.teachereducation.activity.LoginActivity;
import com.meldalin.teachereducation.activity.PhotosActivity;
import com.meldalin.teachereducation.activity.UserMsgActivity;
import com.meldalin.teachereducation.activity.WebCustomActivity;
import com.meldalin.teachereducation.adapter.HomeExpertAdapter;
import com.meldalin.teachereducation.adapter.HomeGoldAdapter;
import com.meldalin.teachereducation.adapter.HomeHotClasssAdapter;
import com.meldalin.teachereducation.adapter.HomePublicAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomeClassListBean;
import com.meldalin.teachereducation.bean.HomeHotClassBean;
import com.meldalin.teachereducation.bean.HomePublicClassBean;
import com.meldalin.teachereducation.bean.HomeTopBean;
import com.meldalin.teachereducation.bean.HomeUnderBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment built on the BaseFragment template: getLayoutId supplies the layout, initView wires the
 * views after binding, loadData fetches content, and injectTarget returns the view handed back to
 * the base class.
 */
public class HomePageFragment extends BaseFragment {

    public final static String TAG = "ListADNormalAdapter";
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.ll_column)
    LinearLayout llColumn;
    @BindView(R.id.ll_column_one)
    LinearLayout llColumnOne;
    @BindView(R.id.ll_column_two)
    LinearLayout llColumnTwo;
    @BindView(R.id.iv_rectangle_one)
    ImageView ivRectangleOne;
    @BindView(R.id.iv_square_one)
    ImageView ivSquareOne;
    @BindView(R.id.ll_square_one)
    LinearLayout llSquareOne;
    @BindView(R.id.iv_square_two)
    ImageView ivSquareTwo;
    @BindView(R.id.ll_square_two)
    LinearLayout llSquareTwo;
    @BindView(R.id.ll_hot_class)
    LinearLayout llHotClass;
    @BindView(R.id.ll_expert)
    LinearLayout llExpert;
    @BindView(R.id.ll_public)
    LinearLayout llPublic;
    @BindView(R.id.rv_hot_class)
    RecyclerView rvHotClass;
    @BindView(R.id.rv_expert)
    RecyclerView rvExpert;
    @BindView(R.id.rv_public)
    RecyclerView rvPublic;
    @BindView(R.id.tv_search_hint)
    TextView tvSearchHint;
    @BindView(R.id.textSwitcherView)
    TextSwitcherView textSwitcherView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_gold)
    RecyclerView rvGold;
    @BindView(R.id.iv_rectangle_two)
    ImageView ivRectangleTwo;
    @BindView(R.id.iv_square_three)
    ImageView ivSquareThree;
    @BindView(R.id.iv_square_four)
    ImageView ivSquareFour;
    private final String url = "http://alvideo.ippzone.com/zyvd/98/90/b753-55fe-11e9-b0d8-00163e0c0248";
    /**
     * Image URLs fed to the banner, kept index-aligned with bannerList so a banner click can map
     * its position back to the matching BannerListDTO.
     */
    private final List<String> bannerImgUrl = new ArrayList<>();
    /**
     * Banner entries from the last top response that had banners; they are replaced only when a
     * non-empty bannerList arrives.
     */
    private final List<HomeTopBean.BannerListDTO> bannerList = new ArrayList<>();
    /**
     * Backing data for the gold grid; the item click handler indexes this list directly, so it
     * must be refilled before the adapter is notified.
     */
    private final List<HomeTopBean.GoldPostionListDTO> goldPostionList = new ArrayList<>();
    /**
     * News ticker entries built from the top response; onResume restarts the ticker only when this
     * list is non-empty.
     */
    private final List<SwitcherItem> newsList = new ArrayList<>();
    /**
     * Column entries whose count (one, two, three, or four and more) picks which rectangle and
     * square thumbnails are shown, and which onViewClicked reads by the fixed indices 0 to 3.
     */
    private final List<HomeTopBean.ColumnListDTO> columnList = new ArrayList<>();
    private final List<HomeHotClassBean> hotClassList = new ArrayList<>();
    private final List<HomePublicClassBean> expertInterviewList = new ArrayList<>();
    private final List<HomePublicClassBean> publicWelfareClassList = new ArrayList<>();
    private final List<HomeClassListBean> classList = new ArrayList<>();
    private final List allList = new ArrayList<>();
    private HomePublicAdapter homePublicAdapter;
    private HomeHotClasssAdapter homeHotAdapter;
    private HomeExpertAdapter homeExpertAdapter;
    private OrientationUtils orientationUtils;
    private String topic;
    private HomeGoldAdapter homeGoldAdapter;
    /**
     * Expert card size, computed once in initView and handed to HomeExpertAdapter before it is
     * attached.
     */
    private int expertWidth = 0;
    private int expertHight = 0;
    private boolean isPlay;
    /**
     * Set to true in onPause and to false in onResume.
     */
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }


    @Override
    protected void initView() {
        // Every size below is derived from this screen width as a float, then truncated to int by
        // the casts.
        float width = ScreenUtils.getWidth(mActivity);
        int bannerWidth = (int) (width - ScreenUtils.dp2px(32));
        // The banner keeps a 343:140 ratio to the available width. For example, with a width of
        // 1080 and dp2px(32) returning 96, bannerWidth is 984 and bannerHeight is 984*140/343 =
        // 401 after integer division.
        int bannerHeight = bannerWidth * 140 / 343;
        mBanner.getLayoutParams().width = bannerWidth;
        mBanner.getLayoutParams().height = bannerHeight;
        // 设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads both halves of the page. finishRefresh is called right after the
                // requests start, so the header closes without waiting for the responses, which
                // update the views when they arrive.
                loadDatas();
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        //巨人榜
        rvGold.setHasFixedSize(true);
        // Four items per row. The clicked position indexes goldPostionList, whose code and name
        // become the goldCode and title extras.
        rvGold.setLayoutManager(new GridLayoutManager(mActivity, 4));
        homeGoldAdapter = new HomeGoldAdapter(goldPostionList);
        rvGold.setAdapter(homeGoldAdapter);
        // item的点击事件
        homeGoldAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String goldCode = goldPostionList.get(position).code;
                String name = goldPostionList.get(position).name;
                Bundle bundle = new Bundle();
                bundle.putString("goldCode", goldCode);
                bundle.putString("title", name);
                openActivity(HomeGoldListActivity.class, bundle, false);
            }
        });
        //滚动的布局
        textSwitcherView.setSwitcherLayout(R.layout.item_switcher_view);
        //一些布局的宽高设置
        int oneWidth = (int) (width - ScreenUtils.dp2px(32));
        ivRectangleOne.getLayoutParams().width = oneWidth;
        // Full-width column images use a 343:84 ratio, so with oneWidth 984 the height is
        // 984*84/343 = 240.
        ivRectangleOne.getLayoutParams().height = oneWidth * 84 / 343;
        ivRectangleTwo.getLayoutParams().width = oneWidth;
        ivRectangleTwo.getLayoutParams().height = oneWidth * 84 / 343;
        // Half of the width left after a 41dp total margin, giving two square images per row. With
        // width 1080 and dp2px(41) at 123, twoWidth is 478 and each height is 478*84/167 = 240,
        // matching the full-width rectangles.
        int twoWidth = (int) ((width - ScreenUtils.dp2px(41)) / 2);
        ivSquareOne.getLayoutParams().width = twoWidth;
        ivSquareOne.getLayoutParams().height = twoWidth * 84 / 167;
        ivSquareTwo.getLayoutParams().width = twoWidth;
        ivSquareTwo.getLayoutParams().height = twoWidth * 84 / 167;
        ivSquareThree.getLayoutParams().width = twoWidth;
        ivSquareThree.getLayoutParams().height = twoWidth * 84 / 167;
        ivSquareFour.getLayoutParams().width = twoWidth;
        ivSquareFour.getLayoutParams().height = twoWidth * 84 / 167;
        homeHotAdapter = new HomeHotClasssAdapter(hotClassList);
        rvHotClass.setHasFixedSize(true);
        rvHotClass.setLayoutManager(new LinearLayoutManager(mActivity));
        rvHotClass.setAdapter(homeHotAdapter);
        // item的点击事件
        homeHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's own data rather than hotClassList and ignores any item that
                // is not a HomeHotClassBean, so only matching items are cast.
                List changeData = adapter.getData();
                if (changeData.get(position) instanceof HomeHotClassBean) {
                    String classCode = ((HomeHotClassBean) changeData.get(position)).classCode;
                    Bundle bundle = new Bundle();
                    bundle.putString("classCode", classCode);
                    // The detail screen is opened with the course code and an empty userClassCode.
                    bundle.putString("userClassCode", "");
                    openActivity(ClassDetailActivity.class, bundle, false);
                }
            }
        });
        // Expert cards are sized for two per screen after a 55dp total margin, with a 16:9 height.
        // For example, width 1080 and dp2px(55) at 165 give wid 457 and a height of 457*9/16 =
        // 257.
        int wid = (int) ((width - ScreenUtils.dp2px(55)) / 2);
        expertWidth = wid;
        expertHight = wid * 9 / 16;
        homeExpertAdapter = new HomeExpertAdapter(expertInterviewList);
        homeExpertAdapter.setWidth(expertWidth);
        homeExpertAdapter.setHight(expertHight);
        rvExpert.setHasFixedSize(true);
        rvExpert.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        rvExpert.setAdapter(homeExpertAdapter);
        // item的点击事件
        homeExpertAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a non-empty stored token the tap opens LoginActivity instead. With a
                // token, an item whose code is empty opens nothing.
                if (isLogin()) {
                    List changeData = adapter.getData();
                    if (changeData.get(position) instanceof HomePublicClassBean) {
                        String code = ((HomePublicClassBean) changeData.get(position)).code;
                        if (StringUtils.isNotEmpty(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            openActivity(HomePublicInfoActivity.class, bundle, false);
                        }
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });

        homePublicAdapter = new HomePublicAdapter(publicWelfareClassList);
        rvPublic.setHasFixedSize(true);
        rvPublic.setLayoutManager(new LinearLayoutManager(mActivity));
        rvPublic.setAdapter(homePublicAdapter);
        // item的点击事件
        homePublicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same login gate and empty-code check as the expert list, and opens the
                // same HomePublicInfoActivity with the item's code.
                if (isLogin()) {
                    List changeData = adapter.getData();
                    if (changeData.get(position) instanceof HomePublicClassBean) {
                        String code = ((HomePublicClassBean) changeData.get(position)).code;
                        if (StringUtils.isNotEmpty(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            openActivity(HomePublicInfoActivity.class, bundle, false);
                        }
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Called on every top response that contains banners. It re-applies the loader, image list and
     * click listener each time, and uses bannerImgUrl and bannerList as they stand at that moment.
     */
    private void upBanner() {
        //设置banner样式
        mBanner.setBannerStyle(4);
//设置图片加载器
        mBanner.setImageLoader(new BannerGlideImageLoader());
//设置图片集合
        mBanner.setImages(bannerImgUrl);
//设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
//banner设置方法全部调用完毕时最后调用
        mBanner.start();
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.e("\u8f6e\u64ad\u56fe\u70b9\u51fb\u7684index :", position + "");
                // The reported position is treated as one-based: position 1 reads
                // bannerList.get(0) and position 3 reads bannerList.get(2).
                String imageUrl = bannerList.get(position - 1).carouselBannerPic;
                String webLink = bannerList.get(position - 1).carouselBannerLink;
                String webTitle = bannerList.get(position - 1).carouselBannerName;
                // A banner with a link opens it in WebCustomActivity, with an empty title when
                // none is given. Without a link, the banner picture itself is shown in
                // PhotosActivity.
                if (StringUtils.isNotEmpty(webLink)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", StringUtils.isNotEmpty(webTitle) ? webTitle : "");
                    bundle.putString("url", webLink);
                    openActivity(WebCustomActivity.class, bundle, false);
                } else {
                    // PhotosActivity gets a one-element list and start position 0, so only this
                    // banner's picture is shown.
                    List<String> imageList = new ArrayList<>();
                    imageList.add(imageUrl);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putStringArrayList("imageList", (ArrayList<String>) imageList);
                    openActivity(PhotosActivity.class, bundle, false);
                }
            }
        });
    }

    /**
     * Wraps an HTML fragment in a page whose CSS caps images at the container width with automatic
     * height, removes paragraph top and bottom margins, and zeroes body margin and padding. The
     * body text is inserted as is, without escaping.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><header>" +
                "<style> img{max-width:100%;width:auto !important;height:auto !important;min-height:10px;} p{margin-top:0 !important;margin-bottom:0 !important;}</style>" +
                "</header><body style='margin:0;padding:0'>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Converts full-width characters to their ASCII forms by Unicode offset. The ideographic space
     * 12288 (U+3000) becomes a plain space, and full-width forms 65281 to 65374 (U+FF01 to U+FF5E)
     * are shifted down by 65248, so 65313 becomes 65, the letter A. Other characters are left
     * unchanged, and a null input throws NullPointerException from toCharArray.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no news loaded the ticker is left stopped, because newsList is cleared whenever a
        // top response carries no news.
        if (textSwitcherView != null && newsList.size() > 0) {
            textSwitcherView.startPlay();
        }
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ticker is stopped on every pause and restarted in onResume only when news exists.
        if (textSwitcherView != null) {
            textSwitcherView.stopPlay();
        }
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void loadData() {
        // BaseFragment's load hook. Pull-to-refresh goes through the same loadDatas.
        loadDatas();
    }

    private void loadDatas() {
        // The two requests are independent and unordered, and either response can arrive first.
        // Each callback touches only its own sections.
        loadTopView();
        loadUnderView();
    }

    public void loadTopView() {
        // Both loads show the loading state and each onNext shows content, so the page shows
        // content as soon as either response arrives; onError also shows content with a toast,
        // so pull-to-refresh stays available after a failed request.
        mStateView.showLoading();
        String token = SPUtils.getToken(mActivity);
        // The token is read on every call, so a login between refreshes is sent with the next
        // request. The request runs on the io scheduler and the callback on the main thread, where
        // the views are changed.
        RetrofitManager.getInstance().getApiService().homeTopView(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<HomeTopBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<HomeTopBean> homeTopBeanBaseBean) {
                        mStateView.showContent();
                        // A successful response with null data leaves every top section as it was.
                        if (homeTopBeanBaseBean.isIsSuccess()) {
                            HomeTopBean data = homeTopBeanBaseBean.getData();
                            if (data != null) {
                                topic = data.defaultTrendingTopic;
                                // Falls back to a fixed search hint when the server gives no
                                // topic. The same topic field is passed to HomeSearchActivity in
                                // onViewClicked.
                                tvSearchHint.setText(StringUtils.isNotEmpty(topic) ? topic : "请搜索课程/视频");
                                //bannerList
                                List<HomeTopBean.BannerListDTO> bannerDatas = data.bannerList;
                                // When banners arrive, both lists are cleared and rebuilt together
                                // so bannerImgUrl stays index-aligned with bannerList. An empty or
                                // missing list only hides the banner and keeps the old entries.
                                if (bannerDatas != null && bannerDatas.size() > 0) {
                                    bannerList.clear();
                                    bannerList.addAll(bannerDatas);
                                    bannerImgUrl.clear();
                                    for (HomeTopBean.BannerListDTO datas : bannerList) {
                                        bannerImgUrl.add(datas.carouselBannerPic);
                                    }
                                    mBanner.setVisibility(View.VISIBLE);
                                    upBanner();
                                } else {
                                    mBanner.setVisibility(View.GONE);
                                }
                                //getGoldPostionList
                                goldPostionList.clear();
                                List<HomeTopBean.GoldPostionListDTO> goldDatas = data.goldPostionList;
                                if (goldDatas != null && goldDatas.size() > 0) {
                                    goldPostionList.addAll(goldDatas);
                                    rvGold.setVisibility(View.VISIBLE);
                                    homeGoldAdapter.notifyDataSetChanged();
                                } else {
                                    rvGold.setVisibility(View.GONE);
                                }
                                //newsList
                                List<HomeTopBean.NewsListDTO> newsDatas = data.newsList;
                                // Cleared before the check, so when a response has no news,
                                // onResume sees an empty list and does not restart the ticker.
                                newsList.clear();
                                if (newsDatas != null && newsDatas.size() > 0) {
                                    llNews.setVisibility(View.VISIBLE);
                                    for (HomeTopBean.NewsListDTO news : newsDatas) {
                                        // Each news item becomes a SwitcherItem of its code and
                                        // name. The ticker then receives the whole list and starts
                                        // at once.
                                        newsList.add(new SwitcherItem(news.code, news.name));
                                    }
                                    textSwitcherView.setData(newsList);
                                    textSwitcherView.startPlay();
                                } else {
                                    llNews.setVisibility(View.GONE);
                                    textSwitcherView.stopPlay();
                                }

                                //columnList
                                columnList.clear();
                                // Column slots by count: one entry shows only ivRectangleOne. Two
                                // entries show ivSquareOne and ivSquareTwo. Three add
                                // ivRectangleTwo for the third entry. Four or more show the four
                                // squares, and entries past the fourth are not displayed.
                                List<HomeTopBean.ColumnListDTO> columnDatas = data.columnList;
                                if (columnDatas != null && columnDatas.size() > 0) {
                                    columnList.addAll(columnDatas);
                                    llColumn.setVisibility(View.VISIBLE);
                                    if (columnList.size() == 1) {
                                        //只有1个
                                        llColumnOne.setVisibility(View.VISIBLE);
                                        llColumnTwo.setVisibility(View.GONE);
                                        llSquareOne.setVisibility(View.GONE);
                                        llSquareTwo.setVisibility(View.GONE);
                                        ivRectangleOne.setVisibility(View.VISIBLE);
                                        ivRectangleTwo.setVisibility(View.GONE);
                                        ViewUtils.setImageRoundUrl(mActivity, ivRectangleOne, columnList.get(0).thumbnailRectangleUrl, 0);
                                    } else if (columnList.size() == 2) {
                                        //只有2个
                                        llColumnOne.setVisibility(View.VISIBLE);
                                        llColumnTwo.setVisibility(View.GONE);
                                        llSquareOne.setVisibility(View.VISIBLE);
                                        llSquareTwo.setVisibility(View.GONE);
                                        ivRectangleOne.setVisibility(View.GONE);
                                        ivRectangleTwo.setVisibility(View.GONE);
                                        // Square slots load thumbnailSquareUrl and the wide slots
                                        // load thumbnailRectangleUrl, each through
                                        // ViewUtils.setImageRoundUrl.
                                        ViewUtils.setImageRoundUrl(mActivity, ivSquareOne, columnList.get(0).thumbnailSquareUrl, 0);
                                        ViewUtils.setImageRoundUrl(mActivity, ivSquareTwo, columnList.get(1).thumbnailSquareUrl, 0);
                                    } else if (columnList.size() == 3) {
                                        //只有3个
                                        llColumnOne.setVisibility(View.VISIBLE);
                                        llColumnTwo.setVisibility(View.VISIBLE);
                                        llSquareOne.setVisibility(View.VISIBLE);
                                        llSquareTwo.setVisibility(View.GONE);
                                        ivRectangleOne.setVisibility(View.GONE);
                                        ivRectangleTwo.setVisibility(View.VISIBLE);
                                        ViewUtils.setImageRoundUrl(mActivity, ivSquareOne, columnList.get(0).thumbnailSquareUrl, 0);
                                        ViewUtils.setImageRoundUrl(mActivity, ivSquareTwo, columnList.get(1).thumbnailSquareUrl, 0);
                                        ViewUtils.setImageRoundUrl(mActivity, ivRectangleTwo, columnList.get(2).thumbnailRectangleUrl, 0);
                                    } else if (columnList.size() >= 4) {
                                        //4个及以上
                                        llColumnOne.setVisibility(View.VISIBLE);
                                        llColumnTwo.setVisibility(View.VISIBLE);
                                        llSquareOne.setVisibility(View.VISIBLE);
                                        llSquareTwo.setVisibility(View.VISIBLE);
                                        ivRectangleOne.setVisibility(View.GONE);
                                        ivRectangleTwo.setVisibility(View.GONE);
                                        ViewUtils.setImageRoundUrl(mActivity, ivSquareOne, columnList.get(0).thumbnailSquareUrl, 0);
                                        ViewUtils.setImageRoundUrl(mActivity, ivSquareTwo, columnList.get(1).thumbnailSquareUrl, 0);
                                        ViewUtils.setImageRoundUrl(mActivity, ivSquareThree, columnList.get(2).thumbnailSquareUrl, 0);
                                        ViewUtils.setImageRoundUrl(mActivity, ivSquareFour, columnList.get(3).thumbnailSquareUrl, 0);
                                    }
                                } else {
                                    llColumn.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A failed result hides every top section, stops the ticker and shows
                            // the server's message. The backing lists keep their old contents.
                            mBanner.setVisibility(View.GONE);
                            rvGold.setVisibility(View.GONE);
                            llNews.setVisibility(View.GONE);
                            textSwitcherView.stopPlay();
                            llColumn.setVisibility(View.GONE);
                            showToast(homeTopBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request stream leaves the lists and section
                        // visibility as they were.
                        mStateView.showContent();
                        showToast("网络请求失败，请下拉刷新重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadUnderView() {
        mStateView.showLoading();
        String token = SPUtils.getToken(mActivity);
        // Uses the same threading as loadTopView and fills the hot class, expert interview and
        // public-welfare sections.
        RetrofitManager.getInstance().getApiService().underView(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<HomeUnderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<HomeUnderBean> homeUnderBeanBaseBean) {
                        mStateView.showContent();
                        if (homeUnderBeanBaseBean.isIsSuccess()) {
                            HomeUnderBean data = homeUnderBeanBaseBean.getData();
                            if (data != null) {
                                //热门课程
                                hotClassList.clear();
                                // Each section follows the same steps: clear its list, refill it
                                // only when the response has items, show or hide the section, then
                                // notify the adapter even when empty so stale rows are dropped.
                                List<HomeHotClassBean> hotDatas = data.hotClassList;
                                if (hotDatas != null && hotDatas.size() > 0) {
                                    llHotClass.setVisibility(View.VISIBLE);
                                    hotClassList.addAll(hotDatas);
                                } else {
                                    llHotClass.setVisibility(View.GONE);
                                }
                                homeHotAdapter.notifyDataSetChanged();
                                //专家访谈
                                expertInterviewList.clear();
                                List<HomePublicClassBean> expertDatas = data.expertInterviewList;
                                if (expertDatas != null && expertDatas.size() > 0) {
                                    llExpert.setVisibility(View.VISIBLE);
                                    expertInterviewList.addAll(expertDatas);
                                } else {
                                    llExpert.setVisibility(View.GONE);
                                }
                                homeExpertAdapter.notifyDataSetChanged();
                                //公益课程
                                publicWelfareClassList.clear();
                                List<HomePublicClassBean> publicDatas = data.publicWelfareClassList;
                                if (publicDatas != null && publicDatas.size() > 0) {
                                    llPublic.setVisibility(View.VISIBLE);
                                    publicWelfareClassList.addAll(publicDatas);
                                } else {
                                    llPublic.setVisibility(View.GONE);
                                }
                                homePublicAdapter.notifyDataSetChanged();
                            } else {
                                // Unlike the top request, null data here hides all three sections
                                // without touching their lists and without a toast.
                                llHotClass.setVisibility(View.GONE);
                                llExpert.setVisibility(View.GONE);
                                llPublic.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed result hides the sections and shows the server message,
                            // leaving the lists unchanged.
                            llHotClass.setVisibility(View.GONE);
                            llExpert.setVisibility(View.GONE);
                            llPublic.setVisibility(View.GONE);
                            showToast(homeUnderBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in loadTopView, an error changes no list or visibility here.
                        mStateView.showContent();
                        showToast("网络请求失败，请下拉刷新重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.ll_news, R.id.iv_msg, R.id.ll_search, R.id.tv_hot_class_more,
            R.id.tv_expert_more, R.id.tv_public_more, R.id.tv_column_more,
            R.id.iv_rectangle_one, R.id.iv_rectangle_two, R.id.iv_square_one,
            R.id.iv_square_two, R.id.iv_square_three, R.id.iv_square_four
    })
    public void onViewClicked(View view) {
        // Each case opens a screen. Column taps map to fixed columnList indices, and a size guard
        // makes a tap on a slot without data do nothing.
        switch (view.getId()) {
            //消息点
            case R.id.iv_msg:
                // Opening messages needs a stored login token; otherwise LoginActivity opens.
                if (isLogin()) {
                    openActivity(UserMsgActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            //资讯点击
            case R.id.ll_news:
                openActivity(HomeNewsActivity.class);
                break;
            //搜索框点击事件
            case R.id.ll_search:
                Bundle bundle = new Bundle();
                // The search screen receives the hot topic from the last top response, or an empty
                // string when none was loaded.
                bundle.putString("topic", StringUtils.isNotEmpty(topic) ? topic : "");
                openActivity(HomeSearchActivity.class, bundle, false);
                break;
            //热门课程更多
            case R.id.tv_hot_class_more:
                openActivity(HomeHotClassActivity.class);
                break;
            //专家访谈更多
            case R.id.tv_expert_more:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "专家访谈");
                // HomePublicActivity serves both the expert and the public-welfare "more" links.
                // They differ only in the title and the tag extra, which is 0 here and 2 for
                // public classes.
                bundle1.putInt("tag", 0);
                openActivity(HomePublicActivity.class, bundle1, false);
                break;
            //公益课程更多
            case R.id.tv_public_more:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "公益课程");
                bundle2.putInt("tag", 2);
                openActivity(HomePublicActivity.class, bundle2, false);
                break;
            //专栏点击
            case R.id.iv_rectangle_one:
            // ivRectangleOne (one-column layout) and ivSquareOne (two or more columns) both show
            // the first column entry, so both open index 0.
            case R.id.iv_square_one:
                if (columnList.size() > 0) {
                    String columnCode = columnList.get(0).columnCode;
                    Bundle bundleTwo = new Bundle();
                    bundleTwo.putString("columnCode", columnCode);
                    openActivity(ClassColumnInfoActivity.class, bundleTwo, false);
                }
                break;
            // ivRectangleTwo appears in the three-column layout and ivSquareThree in the
            // four-column one. Both display the third entry, so both open index 2.
            case R.id.iv_rectangle_two:
            case R.id.iv_square_three:
                if (columnList.size() > 2) {
                    String columnCode = columnList.get(2).columnCode;
                    Bundle bundleTwo = new Bundle();
                    bundleTwo.putString("columnCode", columnCode);
                    openActivity(ClassColumnInfoActivity.class, bundleTwo, false);
                }
                break;
            // The fourth entry exists only when four or more columns were loaded.
            case R.id.iv_square_four:
                if (columnList.size() > 3) {
                    String columnCode = columnList.get(3).columnCode;
                    Bundle bundleTwo = new Bundle();
                    bundleTwo.putString("columnCode", columnCode);
                    openActivity(ClassColumnInfoActivity.class, bundleTwo, false);
                }
                break;
            // The second entry is shown by ivSquareTwo whenever two or more columns were loaded.
            case R.id.iv_square_two:
                if (columnList.size() > 1) {
                    String columnCode = columnList.get(1).columnCode;
                    Bundle bundleTwo = new Bundle();
                    bundleTwo.putString("columnCode", columnCode);
                    openActivity(ClassColumnInfoActivity.class, bundleTwo, false);
                }
                break;
            case R.id.tv_column_more:
                openActivity(ClassColumnListActivity.class);
                break;
            default:
        }
    }

    private boolean isLogin() {
        // Login is judged only by a non-empty value from SPUtils.getNoToken, a different accessor
        // from the getToken used for the requests.
        String token = SPUtils.getNoToken(mActivity);
        return StringUtils.isNotEmpty(token);
    }


    @Override
    protected View injectTarget() {
        // The root LinearLayout bound from R.id.layout is the view returned to BaseFragment.
        return layout;
    }

}
