/*
 * Shows the user's exam records in a paged list with pull-to-refresh and load-more. The first
 * load, refresh and load-more all call getLoadData with a mode value (0, 1 or 2). getLoadData
 * posts the page number and size as JSON with the token from SPUtils, then merges the records into
 * recordsList on the main thread. recordsList backs the adapter, and the page field tracks the
 * last page requested. Because the adapter is created in initView, a response must not arrive
 * before initView has run. Tapping a row opens UserExamInfoActivity with that record's id.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.ExamListAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.ExamListBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @function 我的考试列表页面
 */
public class UserExamListActivity extends BaseActivity {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;

    private ExamListAdapter adapter;
    /**
     * Page size, sent as "size". It is also the last-page test: a response with fewer than 20
     * records turns load-more off.
     */
    private final int count = 20;
    /**
     * 1-based number of the last page requested. loadData and refresh reset it to 1, and load-more
     * raises it.
     */
    private int page = 1;
    /**
     * The adapter is built over this list. Each response changes the list in place and then calls
     * notifyDataSetChanged, so the adapter and the list stay the same object.
     */
    private final List<ExamListBean.RecordsBean> recordsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_exam_list;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的考试");
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and is lowered again if the request fails or
                // returns an unsuccessful response.
                page += 1;
                getLoadData(count, page, 2);
                // The footer indicator is closed right after the request is sent, not when the
                // response arrives. The new rows show up later, from onNext.
                refreshLayout.finishLoadMore(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getLoadData(count, page, 1);
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamListAdapter(recordsList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped record from recordsList, the same list the adapter displays, so
                // the position indexes it directly.
                ExamListBean.RecordsBean itemData = recordsList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", itemData.id);
                openActivity(UserExamInfoActivity.class, bundle, false);
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load starts at page 1 in mode 0. This is the only mode that shows a retry view
        // on failure instead of keeping the current list.
        page = 1;
        getLoadData(count, page, 0);
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }


    /**
     * refreshModel is 0 for the first load, 1 for pull-to-refresh and 2 for load-more, and it
     * decides how records are merged and how failures show. The page parameter shadows the field
     * and only feeds the request body; rollbacks change the field.
     */
    private void getLoadData(int count, int page, int refreshModel) {
        // The loading state is set on every call, including refresh and load-more. It returns to
        // content through onNext, or through onError on refresh and load-more.
        mStateView.showLoading();
        String token = SPUtils.getToken(UserExamListActivity.this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("current", page);
        jsonObject.addProperty("size", count);
        // For the second page the body is {"current":2,"size":20}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService()
                .examList(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ExamListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ExamListBean> value) {
                        // Content is shown before isSuccess is checked, so the loading state is
                        // cleared even when the server reports failure. A retry or empty view may
                        // then replace it.
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            List<ExamListBean.RecordsBean> recordsBeanList = value.getData().records;
                            switch (refreshModel) {
                                // On the first load an empty result shows the empty view and
                                // leaves the list as it was. Otherwise the list is replaced.
                                // Load-more is only turned off here, never back on.
                                case 0:
                                    if (recordsBeanList.size() == 0) {
                                        mStateView.showEmpty("您还没有记录！");
                                    } else {
                                        recordsList.clear();
                                        recordsList.addAll(recordsBeanList);
                                        if (recordsBeanList.size() < count) {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                                // Refresh always replaces the list, so an empty refresh clears the
                                // rows before the empty view shows. A full page (20 records) turns
                                // load-more back on after an earlier short page turned it off.
                                case 1:
                                    recordsList.clear();
                                    recordsList.addAll(recordsBeanList);
                                    if (recordsBeanList.size() == 0) {
                                        mStateView.showEmpty("您还没有记录！");
                                    } else if (recordsBeanList.size() >= count) {
                                        refreshLayout.setEnableLoadMore(true);
                                    } else {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                    break;
                                // Load-more appends. For example, if page 3 returns 7 records,
                                // fewer than 20, those 7 are added and the footer is disabled.
                                case 2:
                                    if (recordsBeanList.size() < count) {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                    recordsList.addAll(recordsBeanList);
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        } else {
                            // When the server reports failure, only the first load shows a retry
                            // view with the server message. Refresh and load-more keep the current
                            // list.
                            if (refreshModel == 0) {
                                mStateView.showRetry(value.getMsg());
                            }
                            if (refreshModel == 2) {
                                UserExamListActivity.this.page -= 1;
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more undoes its increment, so the next load-more asks for
                        // the same page. If a request for page 3 fails, the field goes back to 2.
                        if (refreshModel == 2) {
                            UserExamListActivity.this.page -= 1;
                        }
                        if (refreshModel == 0) {
                            mStateView.showRetry("加载失败");
                        } else {
                            mStateView.showContent();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
