/*
 * Pager adapter for any BaseFragment pages. Unlike its siblings, it keeps the older
 * visibility-hint behaviour.
 */
package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.FragmentManager;

import com.meldalin.library.fragment.BaseFragment;

/**
 * ViewPager 的 fragment 适配器，页面由 setFragments 传入
 */
public class VPCustomFragmentAdapter extends CustomBaseFragmentAdapter<BaseFragment> {

    public VPCustomFragmentAdapter(FragmentManager fm) {
        // With this behaviour, every page that has been created is resumed, and the shown page is
        // signalled through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}
