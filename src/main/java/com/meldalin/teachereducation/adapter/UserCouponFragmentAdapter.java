/*
 * Pager adapter for UserCouponsFragment pages. Page order is whatever list the caller passes to
 * setFragments.
 */
package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.FragmentManager;

import com.meldalin.teachereducation.fragment.UserCouponsFragment;

/**
 * 我的优惠券页面适配器：未使用、已使用、已过期三个 UserCouponsFragment。
 */
public class UserCouponFragmentAdapter extends CustomBaseFragmentAdapter<UserCouponsFragment> {

    public UserCouponFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
