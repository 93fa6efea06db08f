/*
 * Shows a list of catalog entries in a RecyclerView through ClassCateAdapter and keeps every group
 * expanded. The adapter is built in initView around the same allList instance, so setAllList
 * refills that list in place and then notifies the adapter. setAllList uses the adapter without a
 * null check, so it must run only after initView.
 */
package com.meldalin.teachereducation.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.ClassCateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviewClassItemFragment extends BaseFragment {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.rv_class_list)
    RecyclerView recyclerView;
    private ClassCateAdapter adapter;
    /**
     * Final and shared with the adapter: replacing it would disconnect the adapter, so contents
     * are only cleared and re-added.
     */
    private final List allList = new ArrayList<>();

    public List getAllList() {
        return allList;
    }

    public void setAllList(List cateLogList) {
        this.allList.clear();
        this.allList.addAll(cateLogList);
        adapter.notifyDataSetChanged();
        // Expanding after the refresh opens the groups of the newly loaded data.
        adapter.expandAll();
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_item;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ClassCateAdapter(mActivity, allList);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Expands again on every resume, so the groups are open again when the fragment comes back
        // into view.
        adapter.expandAll();
    }
}
