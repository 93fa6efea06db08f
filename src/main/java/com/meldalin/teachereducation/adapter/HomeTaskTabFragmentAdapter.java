package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meldalin.teachereducation.fragment.TeacherTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务大厅页面适配器：每个教师身份一个 TeacherTaskFragment。
 */
public class HomeTaskTabFragmentAdapter extends FragmentPagerAdapter {
    private List<TeacherTaskFragment> fragments = new ArrayList<>();

    public HomeTaskTabFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<TeacherTaskFragment> fragments) {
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
