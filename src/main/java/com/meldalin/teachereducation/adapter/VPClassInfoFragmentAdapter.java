/*
 * Pages StudyClassItemFragment instances held in a list that setFragments replaces before it
 * refreshes the pager. As a state adapter, it destroys pages that scroll away and keeps only their
 * saved state. Returning POSITION_NONE for every page means each refresh discards all current
 * pages and rebuilds them from the new list.
 */
package com.meldalin.teachereducation.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldalin.teachereducation.fragment.StudyClassItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习首页（理论 / 技能）两页的适配器。页面会被整组换成新实例，
 * 所以 getItemPosition 返回 POSITION_NONE，notifyDataSetChanged 后按新列表重建页面
 */
public class VPClassInfoFragmentAdapter extends FragmentStatePagerAdapter {

    private List<StudyClassItemFragment> fragments = new ArrayList<>();

    public VPClassInfoFragmentAdapter(FragmentManager fm) {
        // The one-argument constructor keeps the BEHAVIOR_SET_USER_VISIBLE_HINT behaviour rather
        // than resuming only the current page.
        super(fm);
    }

    public void setFragments(List<StudyClassItemFragment> fragments) {
        // Stored by reference; every old page is dropped on the refresh that follows.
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
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
