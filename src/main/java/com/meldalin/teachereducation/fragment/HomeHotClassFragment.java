/*
 * Shows a list of class beans that is supplied from outside through setClassBeanList, since
 * loadData fetches nothing. Tapping a row opens ClassDetailActivity for that class, with an empty
 * userClassCode.
 */
package com.meldalin.teachereducation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.ClassDetailActivity;
import com.meldalin.teachereducation.adapter.FragmentHotClassAdapter;
import com.meldalin.teachereducation.bean.HomeClassListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeHotClassFragment extends BaseFragment {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private FragmentHotClassAdapter adapter;
    /**
     * Owned by the fragment and given to the adapter, so setClassBeanList replaces its contents in
     * place instead of swapping the list.
     */
    private final List<HomeClassListBean.ClassBean> classList = new ArrayList<>();
    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private String code;

    public HomeHotClassFragment(Activity activity) {
        this.mActivity = activity;
    }

    public HomeHotClassFragment() {
    }

    public List<HomeClassListBean.ClassBean> getClassBeanList() {
        return classList;
    }

    public void setClassBeanList(List<HomeClassListBean.ClassBean> classBeanList) {
        classList.clear();
        // A null argument throws from ArrayList.addAll after the list has already been cleared.
        classList.addAll(classBeanList);
        // Before initView the adapter is null, so the data is only stored and appears once
        // initView builds the adapter over this list.
        if(adapter!=null) adapter.notifyDataSetChanged();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_hot_class;
    }

    @Override
    protected void initView() {
        adapter = new FragmentHotClassAdapter(classList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                               // The click position indexes classList directly,
                                               // which the adapter also displays, so row and bean
                                               // line up.
                                               String classCode = classList.get(position).classCode;
                                               Bundle bundle = new Bundle();
                                               bundle.putString("classCode", classCode);
                                               bundle.putString("userClassCode", "");
                                               openActivity(ClassDetailActivity.class, bundle, false);
                                           }
                                       });
    }

    @Override
    protected void loadData() {
    }
}
