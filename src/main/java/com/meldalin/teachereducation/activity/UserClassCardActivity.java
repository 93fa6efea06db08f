/*
 * Shows the user's certificates through one UserClassCardFragment of type 1, hosted by
 * VPCustomFragmentAdapter in a NoScrollViewPager. The radio group's listener can only move the
 * pager to page 0. The group is checked once and then hidden, so only that single page is ever
 * shown.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.VPCustomFragmentAdapter;
import com.meldalin.teachereducation.fragment.UserClassCardFragment;

import java.util.ArrayList;
import java.util.List;

public class UserClassCardActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;

    /**
     * Holds exactly one fragment, so 0 is the only page index the code uses.
     */
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private VPCustomFragmentAdapter fragmentAdapter;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_class_card;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的证书");

        UserClassCardFragment fragment1 = new UserClassCardFragment();
        fragment1.setType(1);
        fragmentList.add(0, fragment1);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // There is only one page, so every check change leads to page 0.
                viewPager.setCurrentItem(0);

                viewPager.requestLayout();
            }
        });

        // 页面设置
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

        // The fragments are handed over after setAdapter; the pager is then laid out again and
        // placed on page 0.
        fragmentAdapter.setFragments(fragmentList);
        viewPager.requestLayout();
        viewPager.setCurrentItem(0);

        // 默认加载0 的view
        radioGroup.check(R.id.rb_left);

        // Checking rb_left above runs the listener while the group is still visible; hiding the
        // group afterwards leaves the user nothing to switch.
        radioGroup.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }
}
