package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meldalin.teachereducation.fragment.HomeGoldListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 金刚位页面适配器：每个标签一个 HomeGoldListFragment。
 */
public class GoldTabFragmentAdapter extends FragmentPagerAdapter {
    private List<HomeGoldListFragment> fragments = new ArrayList<>();

    public GoldTabFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<HomeGoldListFragment> fragments) {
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
