/*
 * Pager adapter whose pages are HomeGoldListFragment instances, one per tab. All paging logic is
 * inherited from CustomBaseFragmentAdapter.
 */
package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.FragmentManager;

import com.meldalin.teachereducation.fragment.HomeGoldListFragment;

/**
 * 金刚位页面适配器：每个标签一个 HomeGoldListFragment。
 */
public class GoldTabFragmentAdapter extends CustomBaseFragmentAdapter<HomeGoldListFragment> {

    public GoldTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
