/*
 * Feeds a ViewPager from a list of fragments that callers replace whole through setFragments,
 * which then refreshes the pager. Item ids come from fragment identity and positions from the
 * fragment's index in the current list. Because of this, a replaced list makes the pager drop
 * fragments that are gone and create new ones, instead of reusing old fragments by position.
 */
package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 页面适配器：页面为 fragment 列表，setFragments 后刷新。
 * 各页面类型的适配器（TabFragmentAdapter 等）只给出页面类型。
 */
public class CustomBaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {
    /**
     * Starts empty, so getCount is 0 until setFragments is called.
     */
    private List<F> fragments = new ArrayList<>();

    public CustomBaseFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    protected CustomBaseFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragments(List<F> fragments) {
        // The caller's list is kept by reference, not copied; a null list would fail in getCount.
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

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and reuses fragments by this id. With an identity hash, a new
        // instance at the same position gets a new id and is added, not confused with the old one.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // For example, after replacing [A, B] with [B, C], A gets POSITION_NONE and is removed,
        // and B moves to position 0.
        return index >= 0 ? index : POSITION_NONE;
    }
}
