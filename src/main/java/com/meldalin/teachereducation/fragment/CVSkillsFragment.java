/*
 * Shows one skill menu as two lists: a horizontal strip built from the chosen menu's children, and
 * a vertical list of all menus passed in. setMenuDTO copies the data into the two backing lists
 * that initView handed to the adapters, then refreshes both adapters. initView must therefore run
 * before setMenuDTO.
 */
package com.meldalin.teachereducation.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.CVKillsImgAdapter;
import com.meldalin.teachereducation.adapter.CVSkillsLevelAdapter;
import com.meldalin.teachereducation.bean.CVDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已废弃，CVCardPageFragment 中
 * 技能  类的封装
 */
@Deprecated
public class CVSkillsFragment extends BaseFragment {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.recyclerview_skill_img)
    RecyclerView recyclerViewImg;
    @BindView(R.id.recyclerview_level)
    RecyclerView recyclerViewLevel;

    private CVKillsImgAdapter cvKillsImgAdapter;
    /**
     * Backing lists are final and shared by reference with the adapters, so they are only cleared
     * and refilled, never replaced.
     */
    private final List<CVDetailBean.ChildrenDTO> childList = new ArrayList<>();
    private CVSkillsLevelAdapter cvSkillsLevelAdapter;
    private final List<CVDetailBean.MenuDTO> list = new ArrayList<>();
    private CVDetailBean.MenuDTO menuDTO;

    public CVDetailBean.MenuDTO getMenuDTO() {
        return menuDTO;
    }

    /**
     * index must lie within menuList; with 3 entries, index 2 selects the last. If menuList is
     * null or empty, list ends up empty but menuDTO keeps any earlier value, so childList is
     * refilled from that earlier menu.
     */
    public void setMenuDTO(List<CVDetailBean.MenuDTO> menuList, int index) {
        this.list.clear();
        if (menuList != null && menuList.size() > 0) {
            this.list.addAll(menuList);
            menuDTO = menuList.get(index);
        }

        childList.clear();
        if (menuDTO != null) {
            List<CVDetailBean.ChildrenDTO> children = menuDTO.children;
            if (children != null && children.size() > 0) {
                childList.addAll(children);
            }
            // Reached only once some menu has been chosen; otherwise neither adapter is notified.
            cvKillsImgAdapter.notifyDataSetChanged();
            cvSkillsLevelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        cvKillsImgAdapter = new CVKillsImgAdapter(childList);
        recyclerViewImg.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerViewImg.setAdapter(cvKillsImgAdapter);

        cvSkillsLevelAdapter = new CVSkillsLevelAdapter(list);
        recyclerViewLevel.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerViewLevel.setAdapter(cvSkillsLevelAdapter);
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cv_skills;
    }
}
