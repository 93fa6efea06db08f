/*
 * Shows hot-selling courses grouped into category tabs. initView sets a fixed title and links the
 * TabLayout and ViewPager in both directions. loadData then fetches every category with its class
 * list in a single request. The response becomes a leading combined tab that holds all classes,
 * followed by one tab per category. Each tab is backed by a HomeHotClassFragment that receives its
 * class list and category code. The visibility of the tab bar is never changed here.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.TabFragmentAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomeClassListBean;
import com.meldalin.teachereducation.fragment.HomeHotClassFragment;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销课程
 */
public class HomeHotClassActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.v_title_line)
    View vTitleLine;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_fragment)
    NoScrollViewPager viewPager;

    /**
     * Built once in initView; each successful load hands it the rebuilt fragment list.
     */
    private TabFragmentAdapter tabFragmentAdapter;
    private FragmentManager fragmentManager;

    /**
     * Kept aligned with tabListBeans by index, so fragment i belongs to tab i.
     */
    private final List<HomeHotClassFragment> fragmentList = new ArrayList<>();
    private int tabSelectedNum = 0;

    /**
     * Tab data: index 0 is the built combined category, and the rest follow the server's order.
     */
    private final List<HomeClassListBean> tabListBeans = new ArrayList<>();

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_class;
    }

    @Override
    protected void initView() {
        tvTitle.setText("热销课程");
        vTitleLine.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabSelectedI = tab.getPosition();
                // Selecting a tab turns the pager to the same index.
                viewPager.setCurrentItem(tabSelectedI);
                tabSelectedNum = tabSelectedI;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabFragmentAdapter = new TabFragmentAdapter(fragmentManager);
        viewPager.setAdapter(tabFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only moves the indicator and does not select the tab, so the two listeners do
                // not trigger each other in a loop.
                tabLayout.setScrollPosition(position, 0, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        loadMsgList(1);
    }

    private void loadMsgList(int num) {
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        Observable<BaseBean<List<HomeClassListBean>>> observable = RetrofitManager.getInstance().getApiService().classList(token);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<HomeClassListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<HomeClassListBean>> listBaseBean) {
                        mStateView.showContent();
                        // Old tabs, fragments and data are dropped first, so a reload starts from
                        // nothing.
                        tabListBeans.clear();
                        fragmentList.clear();
                        tabSelectedNum = 0;
                        tabLayout.removeAllTabs();

                        if (listBaseBean.isIsSuccess()) {
                            List<HomeClassListBean> homeClassListBeans = listBaseBean.getData();
                            if (homeClassListBeans != null && homeClassListBeans.size() > 0) {
                                // Builds the leading combined tab with an empty category code. Its
                                // classList joins every category's classes in server order. For
                                // example, categories with 2 and 3 classes give a combined tab of
                                // 5 classes and 3 tabs in total.
                                HomeClassListBean homeClassListBean = new HomeClassListBean();
                                homeClassListBean.categoryCode = "";
                                homeClassListBean.categoryName = "全部";
                                homeClassListBean.classList = new ArrayList<>();
                                for (HomeClassListBean classListBean : homeClassListBeans) {
                                    // addAll throws on a null collection, so every category must
                                    // carry a non-null classList.
                                    homeClassListBean.classList.addAll(classListBean.classList);
                                }
                                tabListBeans.add(homeClassListBean);

                                tabListBeans.addAll(homeClassListBeans);

                                for (int i = 0; i < tabListBeans.size(); i++) {
                                    HomeClassListBean classListBean = tabListBeans.get(i);
                                    HomeHotClassFragment homeFragment = new HomeHotClassFragment(HomeHotClassActivity.this);
                                    // Each fragment receives its category's class list and code;
                                    // for the combined tab the code is empty.
                                    homeFragment.setClassBeanList(classListBean.classList);
                                    homeFragment.setCode(classListBean.categoryCode);
                                    fragmentList.add(i, homeFragment);
                                    tabLayout.addTab(tabLayout.newTab().setText(classListBean.categoryName));
                                }

                                // The adapter gets the fragments only after all tabs exist, and
                                // requestLayout asks the pager to measure again with them.
                                tabFragmentAdapter.setFragments(fragmentList);
                                viewPager.requestLayout();
                            } else {
                                // A null or empty category list shows the empty view.
                                mStateView.showEmpty();
                            }
                        } else {
                            showToast(listBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows the empty view together with a fixed failure toast.
                        mStateView.showEmpty();
                        showToast("加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }
}
