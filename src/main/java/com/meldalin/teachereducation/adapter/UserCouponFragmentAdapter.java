package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meldalin.teachereducation.fragment.UserCouponsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券页面适配器：未使用、已使用、已过期三个 UserCouponsFragment。
 */
public class UserCouponFragmentAdapter extends FragmentPagerAdapter {
    private List<UserCouponsFragment> fragments = new ArrayList<>();

    public UserCouponFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<UserCouponsFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
