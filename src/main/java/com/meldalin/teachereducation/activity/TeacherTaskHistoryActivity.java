/*
 * Shows the teacher's task audit history as a paged list in a RecyclerView inside a
 * pull-to-refresh layout. The first load, pull-down refresh and pull-up load-more all call
 * loadList, each with its own mode flag. loadList calls the taskAuditHistory endpoint on an IO
 * thread and merges the page into recordsList on the main thread. The adapter holds recordsList by
 * reference, so each change is followed by notifyDataSetChanged. The page field is state shared
 * between the two listeners and loadList.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.TeacherTaskHistoryListAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.TeacherTaskHistoryBean;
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

/***

****教师端任务历史列表页******

 */

public class TeacherTaskHistoryActivity extends BaseActivity {
    /**
     * Returned by injectTarget, so this is the view the base activity receives as its injection
     * target.
     */
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;

    private TeacherTaskHistoryListAdapter adapter;
    /**
     * One-based page number sent to the server; load-more increments it and refresh or first load
     * resets it to 1.
     */
    private int page = 1;
    /**
     * A page with fewer records than this turns load-more off; with the value 1 only an empty page
     * (0 records) does so.
     */
    private final int count = 1;
    /**
     * The one list instance given to the adapter in initView; it is only cleared and refilled in
     * place, never reassigned, so the adapter always reads current contents after a notify.
     */
    private final List<TeacherTaskHistoryBean.RecordsDTO> recordsList = new ArrayList<>();

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_task_history_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("任务审核");
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so page already holds the number
                // being fetched, e.g. 1 becomes 2 and page "2" is requested.
                page = page + 1;
                loadList(1, page, 2);
                refreshLayout.finishLoadMore(true);//传入false表示加载失败
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset so that a later load-more continues from page 2 after the refreshed first
                // page.
                page = 1;
                loadList(1, page, 1);
                refreshLayout.finishRefresh(true);//传入false表示刷新失败
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(TeacherTaskHistoryActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(TeacherTaskHistoryActivity.this));
        //adapter
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to recordsList here, before any data arrives, and is redrawn
        // through notifyDataSetChanged in loadList.
        adapter = new TeacherTaskHistoryListAdapter(recordsList);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Mode 0 is the only mode that shows the empty view when the server returns no records.
        page = 1;
        loadList(1, page, 0);
    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    /**
     * @param requestMode 0：new  1refresh  2loadmore
     **/
    private void loadList(int state, int page, int requestMode) {
        // The loading state stays up until onNext or onError replaces it with content or an empty
        // view.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance()
                .getApiService()
                .taskAuditHistory(token, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<TeacherTaskHistoryBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<TeacherTaskHistoryBean> value) {
                        // When the server reports failure only its message is shown; recordsList
                        // and the adapter are left unchanged.
                        if (value.isIsSuccess()) {
                            mStateView.showContent();
                            TeacherTaskHistoryBean data = value.getData();
                            if (data != null) {
                                if (data != null) {
                                    List<TeacherTaskHistoryBean.RecordsDTO> records = data.records;
                                    // requestMode picks how the page is merged. 0 (first load) replaces
                                    // the list and shows the empty view on zero records. 1
                                    // (refresh) replaces the list. 2 (load more) appends to it.
                                    switch (requestMode) {
                                        case 0:
                                            recordsList.clear();
                                            if (records.size() == 0) {
                                                mStateView.showEmpty("您还没有记录！");
                                            } else {
                                                mStateView.setVisibility(View.GONE);
                                                recordsList.addAll(records);
                                                if (records.size() < count) {
                                                    refreshLayout.setEnableLoadMore(false);
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                            break;
                                        case 1:
                                            recordsList.clear();
                                            recordsList.addAll(records);
                                            // Refresh re-evaluates load-more in both directions,
                                            // so a refresh that returns records turns load-more
                                            // back on after an earlier empty page turned it off.
                                            refreshLayout.setEnableLoadMore(records.size() >= count);
                                            adapter.notifyDataSetChanged();
                                            break;
                                        case 2:
                                            if (records.size() < count) {
                                                refreshLayout.setEnableLoadMore(false);
                                            }
                                            recordsList.addAll(records);
                                            adapter.notifyDataSetChanged();
                                            break;
                                    }

                                }

                            } else { //没有数据且是首次加载时，显示空布局
                                // Null data shows the empty view only on the first load; refresh
                                // and load-more keep whatever list is already shown.
                                if (requestMode == 0) {
                                    mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                                }
                            }

                        } else { //请求失败时提示错误信息
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the loading view is replaced by content, so the
                        // previous list stays visible under the toast.
                        mStateView.showContent();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
