/*
 * Shows a paged task-hall list loaded from the taskHallPage API, with pull-to-refresh and
 * load-more from SmartRefreshLayout. One loadDatas path serves three modes: onResume loads page 1
 * (model 0), pull-to-refresh reloads page 1 (model 1), and load-more asks for the next page (model
 * 2). The page field is shared by these callers and is rolled back when a load-more request fails.
 * Tapping a row's tv_button opens TeacherTaskAuditActivity with that row's code, and coming back
 * to the fragment reloads page 1 through onResume.
 */
package com.meldalin.teachereducation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.TeacherTaskAuditActivity;
import com.meldalin.teachereducation.adapter.TeacherTaskListAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.TeacherTaskHallBean;
import com.meldalin.teachereducation.bean.TeacherTaskListBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TeacherTaskFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    FrameLayout layout;
    /**
     * Shared with the adapter, so every load changes it in place and then calls
     * notifyDataSetChanged.
     */
    private final List<TeacherTaskHallBean> list = new ArrayList<>();
    private TeacherTaskListAdapter adapter;
    /**
     * Request code sent with the audit screen; onActivityResult does not check it, and the list is
     * refreshed by onResume instead.
     */
    private final int auditRequestCode = 99;
    /**
     * One-based page number, reset to 1 on resume and on pull-to-refresh.
     */
    private int page = 1;
    private final int count = 20;
    /**
     * Sent with every request; it must be set before onResume to affect the first load.
     */
    private String teacherIdentity = "1";

    public String getTeacherIdentity() {
        return teacherIdentity;
    }

    public void setTeacherIdentity(String teacherIdentity) {
        this.teacherIdentity = teacherIdentity;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_task_list;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadDatas(count, page, 1);
                // The refresh animation ends right away, while the request result arrives later
                // and updates the list on its own.
                refreshLayout.finishRefresh(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and is lowered again if the request fails, so
                // a failed load-more asks for that page next time.
                page++;
                loadDatas(count, page, 2);
                // Like refresh, load-more ends at once, independent of whether the request
                // succeeds.
                refreshLayout.finishLoadMore(true);
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new TeacherTaskListAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the tv_button child are handled, and position indexes list because
                // the adapter wraps that same list.
                if (view.getId() == R.id.tv_button) {
                    String userTaskTeacherCode = list.get(position).userTaskTeacherCode;
                    Bundle data = new Bundle();
                    data.putString("userTaskTeacherCode", userTaskTeacherCode);
                    openActivity(TeacherTaskAuditActivity.class, data, auditRequestCode);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the audit screen, so paging always
        // starts again from page 1.
        page = 1;
        loadDatas(count, 1, 0);
    }


    /**
     * model is 0 for the resume load, 1 for pull-to-refresh and 2 for load-more; page is the
     * requested page, kept separate from the field so onError can tell whether the field has moved
     * since.
     */
    protected void loadDatas(int count, int page, int model) {
        // The loading state is shown for every mode, load-more included.
        mStateView.showLoading();
        String token = SPUtils.getToken(mActivity);
        Observable<BaseBean<TeacherTaskListBean>> observable =
                RetrofitManager.getInstance().getApiService().taskHallPage(token, teacherIdentity,
                        "" + page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<TeacherTaskListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<TeacherTaskListBean> teacherTaskListBeanBaseBean) {
                        // Content is shown first and may be replaced by the empty state below.
                        mStateView.showContent();
                        if (teacherTaskListBeanBaseBean.isIsSuccess()) {
                            TeacherTaskListBean taskListBean = teacherTaskListBeanBaseBean.getData();
                            if (taskListBean != null) {
                                List<TeacherTaskHallBean> datas = taskListBean.records;
                                switch (model) {
                                    case 0://刷新
                                        // An empty first page shows the empty state but leaves any
                                        // earlier rows in list.
                                        if (datas.size() == 0) {
                                            mStateView.showEmpty("暂无数据");
                                        } else {
                                            list.clear();
                                            list.addAll(datas);
                                            if (datas.size() < 1) {
                                                refreshLayout.setEnableLoadMore(false);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case 1://下拉刷新
                                        list.clear();
                                        list.addAll(datas);
                                        // Load-more stays enabled only when the page returned at
                                        // least one record: 0 records turns it off, 5 records
                                        // keeps it on.
                                        refreshLayout.setEnableLoadMore(!(datas.size() < 1));
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 2://加载更多
                                        // An empty extra page turns off load-more; page keeps its
                                        // raised value, because only failures roll it back.
                                        if (datas.size() < 1) {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        list.addAll(datas);
                                        adapter.notifyDataSetChanged();
                                        break;
                                }
                            } else {
                                // Without data, only the full-load modes show the empty state; a
                                // load-more keeps the current rows.
                                if (model == 0 || model == 1) {
                                    mStateView.showEmpty("暂无数据");
                                }
                            }
                        } else {
                            if (model == 0 || model == 1) {
                                mStateView.showEmpty("暂无数据");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed resume or refresh load shows the empty state; a failed
                        // load-more keeps the rows and restores content.
                        if (model == 0 || model == 1) {
                            mStateView.showEmpty("暂无数据");
                        } else {
                            mStateView.showContent();
                            // Rolls back only if no other load has changed the field meanwhile:
                            // load-more for page 3 fails while the field is 3, so it becomes 2; if
                            // a refresh had already reset the field to 1, it is left alone.
                            if (TeacherTaskFragment.this.page == page) {
                                TeacherTaskFragment.this.page = page - 1;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; returning from the audit screen is handled by the
        // reload in onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
