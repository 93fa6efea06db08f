/*
 * Shows a study catalog in a RecyclerView through StudyClassCateAdapter and opens the learning
 * screen for a tapped lesson. setListDate copies the entries into catelogList and stores the class
 * code, scroll position and display flags. It may run before initView: the adapter and view are
 * null-checked, and the adapter built later in initView wraps the same list. A tap on a
 * CatelogListDTO row opens CourseLearnsInfoActivity only when buttonType is 0 and the row's
 * studyStatus does not match "0".
 */
package com.meldalin.teachereducation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.CourseLearnsInfoActivity;
import com.meldalin.teachereducation.adapter.StudyClassCateAdapter;
import com.meldalin.teachereducation.bean.ClassCateLogBean;

import java.util.ArrayList;
import java.util.List;

public class StudyClassItemFragment extends BaseFragment {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.rv_class_list)
    RecyclerView recyclerView;
    private StudyClassCateAdapter adapter;
    /**
     * Final and shared with the adapter, so updates replace its contents rather than the list
     * itself.
     */
    private final List catelogList = new ArrayList<>();
    private String preTaskCode;
    /**
     * Set both by setListDate and by the last item tap; setListDate scrolls to it.
     */
    private int itemPos = 0;
    /**
     * Only the value 0 lets an item tap open the learning screen; it is also passed to the adapter
     * as its input type.
     */
    private int buttonType = 0;
    private int skillTag = 0;
    private String clickVideoIdOld;
    private String clickVideoId;
    private String classCode;

    public void setListDate(List cateLogList,
                            String classCode, String preTaskCode, int position, int buttonType, int skillTag) {
        this.preTaskCode = preTaskCode;
        this.classCode = classCode;
        this.itemPos = position;
        this.buttonType = buttonType;
        this.skillTag = skillTag;
        this.catelogList.clear();
        this.catelogList.addAll(cateLogList);
        // Before initView there is no adapter yet; the copied list is still shown once initView
        // creates one.
        if (adapter != null) {
            adapter.setIntputType(buttonType);
            adapter.setSkillTag(skillTag);
            adapter.notifyDataSetChanged();
            adapter.expandAll();
        }
        if (recyclerView != null) {
            // Scrolls to the row given by the caller, for example position 3 brings the fourth
            // adapter row into view.
            recyclerView.smoothScrollToPosition(itemPos);
        }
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
        adapter = new StudyClassCateAdapter(mActivity, catelogList);
        recyclerView.setAdapter(adapter);
        ViewUtils.addEmptyView(mActivity, 70, adapter, 2);
        // Listeners are attached here because the adapter exists only from this point on.
        addAdapterListener();
    }

    private void addAdapterListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is adapter-relative; data.get(position) below reads from the
                // adapter's own list.
                itemPos = position;
                LogUtils.e("itemPos", "" + itemPos);
                List data = adapter.getData();
                // Rows of any other type, such as group entries, are ignored.
                if (data.get(position) instanceof ClassCateLogBean.CatelogListDTO) {
                    clickVideoIdOld = clickVideoId;
                    ClassCateLogBean.CatelogListDTO catelogListDTO = (ClassCateLogBean.CatelogListDTO) data.get(position);
                    if (buttonType == 0) {
                        if (!StringUtils.checkValSames(catelogListDTO.studyStatus, "0")) {
                            Bundle bundles = new Bundle();
                            // The opened screen receives the fragment's classCode together with
                            // the tapped row's taskCode.
                            bundles.putString("classCode", classCode);
                            bundles.putString("taskCode", catelogListDTO.taskCode);
                            openActivity(CourseLearnsInfoActivity.class, bundles, false);
                        }
                    }
                }
            }
        });
    }
}
