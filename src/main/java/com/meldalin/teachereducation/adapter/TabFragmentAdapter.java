package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meldalin.teachereducation.fragment.HomeHotClassFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销课程页面适配器：每个分类一个 HomeHotClassFragment。
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<HomeHotClassFragment> fragments = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<HomeHotClassFragment> fragments) {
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
