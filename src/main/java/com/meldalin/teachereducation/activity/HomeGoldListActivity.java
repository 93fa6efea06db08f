/*
 * Shows the tabbed list for one gold category. initView reads the title and goldCode extras and
 * links the TabLayout and ViewPager so each follows the other. loadData then fetches the tab list
 * for that goldCode. Each returned tab becomes a HomeGoldListFragment that is given its tab key
 * and the same goldCode, and the adapter receives the whole fragment list at once. The tab bar is
 * shown only when there are more than two tabs; with fewer it is hidden and a page is picked
 * directly.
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
import com.meldalin.teachereducation.adapter.GoldTabFragmentAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomeGoldTabBean;
import com.meldalin.teachereducation.fragment.HomeGoldListFragment;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeGoldListActivity extends BaseActivity {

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

    private GoldTabFragmentAdapter tabFragmentAdapter;
    private FragmentManager fragmentManager;

    /**
     * Rebuilt on every response in the same order as tabListBeans, so a fragment's index equals
     * its tab position.
     */
    private final List<HomeGoldListFragment> fragmentList = new ArrayList<>();
    /**
     * Mirrors the last selected tab position and is reset to 0 whenever the tabs are rebuilt.
     */
    private int tabSelectedNum = 0;

    private String goldCode;
    /**
     * Holds the tab descriptors from the latest successful response; cleared at the start of every
     * onNext.
     */
    private final List<HomeGoldTabBean.TabListDTO> tabListBeans = new ArrayList<>();

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the hot-class screen, which holds the tab bar and the pager.
        return R.layout.activity_home_class;
    }

    @Override
    protected void initView() {
        String title = getStringExtra("title");
        // goldCode is stored here and sent later by loadMsgList, so the request relies on initView
        // having run first.
        goldCode = getStringExtra("goldCode");
        tvTitle.setText(title);
        vTitleLine.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabSelectedI = tab.getPosition();
                // Picking a tab turns the pager to the matching page, which keeps the tab index
                // and the page index in step.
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

        tabFragmentAdapter = new GoldTabFragmentAdapter(fragmentManager);
        viewPager.setAdapter(tabFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator to the new page without selecting the tab, so it does
                // not call back into onTabSelected.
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
        Observable<BaseBean<HomeGoldTabBean>> observable = RetrofitManager.getInstance().getApiService().goldPositionTabList(token, goldCode);

        // The call runs on the IO scheduler and the results arrive on the main thread, so onNext
        // can update views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<HomeGoldTabBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<HomeGoldTabBean> beanBaseBean) {
                        // Everything from an earlier load is cleared before the new data is read,
                        // so a reload never duplicates tabs or fragments.
                        mStateView.showContent();
                        tabListBeans.clear();
                        fragmentList.clear();
                        tabSelectedNum = 0;
                        tabLayout.removeAllTabs();

                        if (beanBaseBean.isIsSuccess()) {
                            HomeGoldTabBean homeTabBean = beanBaseBean.getData();
                            if (homeTabBean != null) {
                                // This local variable hides the field of the same name, which is
                                // why the field is reached through HomeGoldListActivity.this
                                // below.
                                List<HomeGoldTabBean.TabListDTO> tabListBeans = homeTabBean.tabList;
                                if (tabListBeans != null && tabListBeans.size() > 0) {
                                    HomeGoldListActivity.this.tabListBeans.addAll(tabListBeans);
                                }

                                for (int i = 0; i < HomeGoldListActivity.this.tabListBeans.size(); i++) {
                                    HomeGoldTabBean.TabListDTO dtoTabBean = HomeGoldListActivity.this.tabListBeans.get(i);
                                    // Each page gets its own fragment, which carries the tab key
                                    // and this screen's goldCode.
                                    HomeGoldListFragment homeFragment = new HomeGoldListFragment(HomeGoldListActivity.this);
                                    homeFragment.setTabKey(dtoTabBean.tabKey);
                                    homeFragment.setGoldCode(goldCode);
                                    fragmentList.add(i, homeFragment);
                                    tabLayout.addTab(tabLayout.newTab().setText(dtoTabBean.tabName));
                                }

                                tabFragmentAdapter.setFragments(fragmentList);
                                viewPager.requestLayout();
                                // With three or more tabs the tab bar is shown. With exactly two
                                // tabs the bar is hidden and page 1, the second tab, is shown.
                                // With one or zero tabs the bar is hidden and page 0 is used.
                                if (HomeGoldListActivity.this.tabListBeans.size() > 2) {
                                    tabLayout.setVisibility(View.VISIBLE);
                                } else {
                                    int number = 0;
                                    if (HomeGoldListActivity.this.tabListBeans.size() == 2) {
                                        number = 1;
                                    }
                                    viewPager.setCurrentItem(number);
                                    tabLayout.setVisibility(View.GONE);
                                }

                            } else {
                                mStateView.showEmpty();
                            }
                        } else {
                            // The tabs were already cleared above, so a failed response leaves an
                            // empty tab bar and shows the server message.
                            showToast(beanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors switch to the empty view and toast the
                        // exception message.
                        mStateView.showEmpty();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        // Only the left title icon is bound here; tapping it closes the activity.
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }
}
