/*
 * Pages through the user's DC history records into a vertical list with pull-to-refresh and
 * load-more. loadData fetches page 1 as the initial load, refresh resets to page 1, and load-more
 * moves one page forward. All three go through getLoadData, whose requestMode decides whether
 * results replace recordsList, are appended to it, or drive the empty and retry state views. The
 * shared page field tracks the last page asked for, and recordsList is the adapter's backing list,
 * changed in place on the main thread.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UserDCInfoAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.DCInfoBean;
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

/**
 * 描述:DC明细列表
 */
public class DCInfoActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Page size sent as the limit on every request.
     */
    private final int count = 10;
    /**
     * 1-based number of the last page requested; the initial load and refresh both reset it to 1.
     */
    private int page = 1;
    private UserDCInfoAdapter adapter;
    private final List<DCInfoBean.RecordsDTO> recordsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dc_info;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("明细");
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and is rolled back if the request fails,
                // so a failed load asks for that page again on the next try.
                page++;
                getLoadData(count, page, 2);
                // This runs right after the request starts, not when it returns, so the footer
                // stops spinning before the new records arrive.
                refreshlayout.finishLoadMore(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the request means a later load-more continues from page 2.
                page = 1;
                getLoadData(count, page, 1);
                refreshlayout.finishRefresh(true);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//设置Header
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserDCInfoAdapter(recordsList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * requestMode: 0 初始化, 1 刷新, 2 加载更多
     */
    private void getLoadData(int limit, int page, int requestMode) {
        String token = SPUtils.getToken(this);
        // Page and limit are sent as strings; page 3 with limit 10 sends "3" and "10".
        RetrofitManager.getInstance().getApiService().dcHistory(token, "" + page, "" + limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<DCInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<DCInfoBean> value) {
                        if (value.isIsSuccess()) {
                            List<DCInfoBean.RecordsDTO> records = value.getData().records;
                            switch (requestMode) {
                                case 1://刷新
                                    // After a refresh, load-more stays enabled only if page 1
                                    // returned at least one record. A refresh with records turns
                                    // it back on after an earlier empty page switched it off.
                                    refreshLayout.setEnableLoadMore(records.size() >= 1);
                                    recordsList.clear();
                                    recordsList.addAll(records);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 2://加载
                                    // Only an empty page turns load-more off, so a short page
                                    // leaves it on and the end is found by one more request. For
                                    // example, 23 records come as pages of 10, 10 and 3, then an
                                    // empty page 4 disables loading.
                                    if (records.size() < 1) refreshLayout.setEnableLoadMore(false);
                                    recordsList.addAll(records);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 0://初始化
                                    // On the first load, an empty result shows the empty-state
                                    // view instead of the list.
                                    if (records.size() == 0) mStateView.showEmpty("您还没有记录！");
                                    else {
                                        recordsList.clear();
                                        recordsList.addAll(records);
                                        if (records.size() < 1) refreshLayout.setEnableLoadMore(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        } else if (requestMode == 0) mStateView.showRetry(value.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error shows the retry view on the first load; for a refresh or
                        // load-more it shows a toast instead.
                        if (requestMode == 0) mStateView.showRetry("加载失败");
                        else {
                            if (requestMode == 2) DCInfoActivity.this.page--;
                            showToast("加载失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void loadData() {
        // Starting at page 1 keeps the counter in step with the list, which the initial load
        // replaces.
        page = 1;
        getLoadData(count, page, 0);
    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }

}
