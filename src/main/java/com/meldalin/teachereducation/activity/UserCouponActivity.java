/*
 * Shows the user's coupons in three tabs, unused, used and expired. Each tab is a
 * UserCouponsFragment with status 1, 2 or 3, placed at pager index status minus 1. tabSelectedNum
 * keeps the status of the checked radio button; the listener moves the pager to the matching
 * index, and onResume passes the resume on to that tab's fragment. The right title button opens
 * the coupon centre.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UserCouponFragmentAdapter;
import com.meldalin.teachereducation.fragment.UserCouponsFragment;

import java.util.ArrayList;
import java.util.List;

public class UserCouponActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;

    /**
     * The index order follows the status values, so status n sits at index n - 1.
     */
    private final List<UserCouponsFragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private UserCouponFragmentAdapter fragmentAdapter;
    /**
     * One-based and equal to the checked tab's status; it starts at 1 so it already matches page 0
     * and rb_unused before any check event.
     */
    private int tabSelectedNum = 1;

    @Override
    protected void initView() {
        tvTitle.setText("我的优惠券");
        tvTitleRight.setText("领券中心");
        tvTitleRight.setVisibility(View.VISIBLE);

        // 未使用
        UserCouponsFragment fragment1 = new UserCouponsFragment(this);
        fragment1.setStatus(1);
        fragmentList.add(0, fragment1);
        // 已使用
        UserCouponsFragment fragment2 = new UserCouponsFragment(this);
        fragment2.setStatus(2);
        fragmentList.add(1, fragment2);
        // 已过期
        UserCouponsFragment fragment3 = new UserCouponsFragment(this);
        fragment3.setStatus(3);
        fragmentList.add(2, fragment3);

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches no case leaves tabSelectedNum as it was, so the pager stays
                // on the current tab.
                switch (checkedId) {
                    case R.id.rb_unused:
                        tabSelectedNum = 1;
                        break;

                    case R.id.rb_used:
                        tabSelectedNum = 2;
                        break;

                    case R.id.rb_expired:
                        tabSelectedNum = 3;
                        break;
                }
                // Converts the status to an index; for example rb_expired sets 3 and shows page 2.
                viewPager.setCurrentItem(tabSelectedNum - 1);
                viewPager.requestLayout();
            }
        });

        // 页面设置
        fragmentManager = getSupportFragmentManager();
        fragmentAdapter = new UserCouponFragmentAdapter(fragmentManager);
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

        // The fragments are handed over after setAdapter; the pager is then laid out again and
        // placed on page 0.
        fragmentAdapter.setFragments(fragmentList);
        viewPager.requestLayout();
        viewPager.setOffscreenPageLimit(0);
        viewPager.setCurrentItem(0);

        // 默认加载0 的数据
        radiogroup.check(R.id.rb_unused);
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_coupon_page;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fragment's onResume is called directly on each activity resume, for example after
        // coming back from the coupon centre, and only for the tab named by tabSelectedNum.
        fragmentList.get(tabSelectedNum - 1).onResume();
    }

    @OnClick({R.id.iv_title_left, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            case R.id.tv_title_right:
                // 领券中心
                openActivity(UserCouponsCentreActivity.class, false);
                break;
        }
    }
}
