/*
 * Task-hall screen that shows one TeacherTaskFragment per teacher identity returned by the server,
 * each behind its own tab in a NoScrollViewPager. Every onResume calls loadDatas, which clears the
 * previous tabs and fragments and rebuilds them from the teacherIdentity response. Tab selection
 * drives the pager, and page changes move the tab indicator. The tab row is shown only when there
 * is more than one identity. The right title icon opens the task history screen.
 */
package com.meldalin.teachereducation.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.TeacherTaskHistoryActivity;
import com.meldalin.teachereducation.adapter.HomeTaskTabFragmentAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.TeacherIdentityBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeTaskHallFragment extends BaseFragment {

    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_title_line)
    View vTitleLine;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_fragment)
    NoScrollViewPager viewPager;

    /**
     * Identities from the latest response; index i matches tab i and fragmentList entry i.
     */
    private final List<TeacherIdentityBean> list = new ArrayList<>();
    private FragmentManager fragmentManager;
    private HomeTaskTabFragmentAdapter tabFragmentAdapter;
    private final int resultCode = 99;
    private final List<TeacherTaskFragment> fragmentList = new ArrayList<>();
    /**
     * Index of the selected tab, updated by the tab listener and reset to 0 on every reload.
     */
    private int tabSelectedNum = 0;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_task_hall;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {

        ivLeft.setVisibility(View.GONE);
        vTitleLine.setVisibility(View.GONE);
        tvTitle.setText("任务大厅");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_task_history);

        // The parent fragment manager backs the pager adapter that hosts the per-identity
        // fragments.
        fragmentManager = getParentFragmentManager();
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Selecting a tab moves the pager to the same index and records it in
                // tabSelectedNum.
                viewPager.setCurrentItem(position);
                tabSelectedNum = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        tabFragmentAdapter = new HomeTaskTabFragmentAdapter(fragmentManager);
        viewPager.setAdapter(tabFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator on the page that was switched to, so tabs and pages stay
                // aligned.
                tabLayout.setScrollPosition(position, 0, true);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so identity changes made elsewhere rebuild the tabs when the
        // user returns.
        loadDatas();
    }

    protected void loadDatas() {
        list.clear();
        String token = SPUtils.getToken(mActivity);
        RetrofitManager.getInstance().getApiService().teacherIdentity(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<TeacherIdentityBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<List<TeacherIdentityBean>> value) {
                        mStateView.showContent();
                        // All tab state is reset before the success check, so an unsuccessful or
                        // empty response leaves no tabs or fragments.
                        list.clear();
                        fragmentList.clear();
                        tabSelectedNum = 0;
                        tabLayout.removeAllTabs();

                        if (value.isIsSuccess()) {
                            List<TeacherIdentityBean> rows = value.getData();
                            if (rows != null && rows.size() > 0) {
                                list.addAll(rows);
                                TeacherIdentityBean bean;
                                TeacherTaskFragment fragment;
                                for (int i = 0; i < list.size(); i++) {
                                    bean = list.get(i);
                                    fragment = new TeacherTaskFragment();
                                    // Each fragment receives its identity's type before being
                                    // handed to the pager adapter.
                                    fragment.setTeacherIdentity(bean.type);
                                    // Inserting at index i keeps fragment i paired with the tab
                                    // added on the next line.
                                    fragmentList.add(i, fragment);
                                    tabLayout.addTab(tabLayout.newTab().setText(bean.desc));
                                }
                                // The adapter gets the rebuilt list, and requestLayout asks the
                                // pager to lay out again with the new pages.
                                tabFragmentAdapter.setFragments(fragmentList);
                                viewPager.requestLayout();
                                // Example: three identities give three visible tabs. One identity
                                // hides the tab row, sets the offscreen limit to 1 and pins the
                                // pager to page 0.
                                if (list.size() > 1) {
                                    tabLayout.setVisibility(View.VISIBLE);
                                } else {
                                    int currentItem=0;
                                    if(list.size() == 2){
                                        currentItem=1;
                                    }
                                    viewPager.setOffscreenPageLimit(list.size());
                                    viewPager.setCurrentItem(currentItem);
                                    tabLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Successful response with no identities shows the empty state
                                // with the no-data message.
                                mStateView.showEmpty("暂无数据");
                            }
                        } else {
                            mStateView.showEmpty("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failure shows the empty state with a load-failure message.
                        mStateView.showEmpty("加载失败");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    @OnClick({R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                // The history screen is opened with false passed as openActivity's second
                // argument.
                openActivity(TeacherTaskHistoryActivity.class,false);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // When the fragment becomes visible to the user, onResume is called directly, which
            // reloads the identities. Any exception raised there is caught and printed.
            if (getUserVisibleHint()) {
                onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
