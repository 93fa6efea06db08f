/*
 * Pager adapter whose pages are HomeHotClassFragment instances, one per category. It adds nothing
 * to CustomBaseFragmentAdapter.
 */
package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.FragmentManager;

import com.meldalin.teachereducation.fragment.HomeHotClassFragment;

/**
 * 热销课程页面适配器：每个分类一个 HomeHotClassFragment。
 */
public class TabFragmentAdapter extends CustomBaseFragmentAdapter<HomeHotClassFragment> {

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
