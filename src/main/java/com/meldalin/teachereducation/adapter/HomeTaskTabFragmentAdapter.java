/*
 * Pager adapter whose pages are TeacherTaskFragment instances. The inherited setFragments and
 * identity-based ids drive all paging.
 */
package com.meldalin.teachereducation.adapter;

import androidx.fragment.app.FragmentManager;

import com.meldalin.teachereducation.fragment.TeacherTaskFragment;

/**
 * 任务大厅页面适配器：每个教师身份一个 TeacherTaskFragment。
 */
public class HomeTaskTabFragmentAdapter extends CustomBaseFragmentAdapter<TeacherTaskFragment> {

    public HomeTaskTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
