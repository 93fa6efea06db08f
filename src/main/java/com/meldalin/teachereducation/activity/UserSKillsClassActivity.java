/*
 * Lists the user's skill courses in a RecyclerView backed by a SmartRefreshLayout that supports
 * pull-to-refresh and pull-up paging. Each of the three entry points calls loadList with a mode: 0
 * from loadData for the first load, 1 for refresh, 2 for load-more. loadList posts a page request
 * and, on the main thread, updates the shared recordsList before telling the adapter. page is the
 * only paging state, and it is reset to 1 by the first load and by refresh. Tapping a row opens
 * UserSkillsBankActivity with that course's codes.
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
import com.meldalin.teachereducation.adapter.UserSkillsClassAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.MyClassListBean;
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
 * 用户个人中心，技能课程列表
 */
public class UserSKillsClassActivity extends BaseActivity {
    @BindView(R.id.layout)
    FrameLayout layout;
    // 标题栏
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    /**
     * page is 1-based and is sent as "current". count is the page size sent as "size". A reply
     * with fewer than count records is taken as the last page.
     */
    private int page = 1;
    private final int count = 20;
    /**
     * The adapter is built on this same list instance, so every change below must mutate it in
     * place and then call notifyDataSetChanged.
     */
    private final List<MyClassListBean.RecordsDTO> recordsList = new ArrayList<>();
    private UserSkillsClassAdapter adapter;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_class;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的课程");
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request and lowered again if the request
                // fails, so that page is asked for again on the next pull.
                page++;
                loadList(count, page, 2);
                // The request is asynchronous, so the footer is closed right away, before any
                // reply arrives.
                refreshLayout.finishLoadMore(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so a later load-more asks for page 2.
                page = 1;
                loadList(count, page, 1);
                refreshLayout.finishRefresh(true);
            }
        });
        // Sets the header and footer views shown during refresh and load-more.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserSkillsClassAdapter(recordsList);
        recyclerView.setAdapter(adapter);
        // position indexes recordsList directly, because the adapter displays that exact list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("skillTemplateCode", recordsList.get(position).skillTemplateCode);
            bundle.putString("classCode", recordsList.get(position).classCode);
            openActivity(UserSkillsBankActivity.class, bundle, false);
        });
    }

    @Override
    protected void loadData() {
        // The first load uses mode 0, the only mode that shows the empty state.
        page = 1;
        loadList(count, page, 0);
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    /**
     * Sends the JSON body {"current": current, "size": count}, for example {"current":2,"size":20}
     * on the first load-more, with the stored token.
     */
    private void loadList(int count, int current, int refreshModel) {
        String token = SPUtils.getToken(this);
        JsonObject object = new JsonObject();
        object.addProperty("current", current);
        object.addProperty("size", count);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the list and views are changed.
        RetrofitManager.getInstance().getApiService().mySkillsClassList(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<MyClassListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<MyClassListBean> bean) {
                        // When the server reports failure or returns no data, only the first load
                        // shows the empty view. For refresh and load-more, the current list is
                        // left as it is.
                        if (bean.isIsSuccess()) {
                            MyClassListBean listBean = bean.getData();
                            if (listBean != null) {
                                List<MyClassListBean.RecordsDTO> records = listBean.records;
                                switch (refreshModel) {
                                    case 0:
                                        // 初次加载
                                        recordsList.clear();
                                        // An empty first page shows the empty state. Load-more is
                                        // not turned off in that case.
                                        if (records.size() == 0) {
                                            mStateView.showEmpty("您还没有记录！");
                                        } else {
                                            recordsList.addAll(records);
                                            // For example, 15 records with a count of 20 means
                                            // there is no next page, so pulling up is disabled.
                                            // This mode never turns load-more back on.
                                            if (records.size() < count) {
                                                // 如果小于每页的个数则不让再拖动加载
                                                refreshLayout.setEnableLoadMore(false);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 1:
                                        // 下拉刷新数据
                                        recordsList.clear();
                                        recordsList.addAll(records);
                                        // Refresh turns load-more back on only for a full page. 20
                                        // records enable it, while 19 disable it.
                                        refreshLayout.setEnableLoadMore(records.size() >= count);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        // 上拉加载数据
                                        if (records.size() < count) {
                                            // 如果小于每页的个数则不让再拖动加载
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        recordsList.addAll(records);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                if (refreshModel == 0) {
                                    mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                                }
                            }
                        } else {
                            if (refreshModel == 0) {
                                mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a load-more request advances page before sending, so only that mode
                        // rolls it back on a network error.
                        if (refreshModel == 2) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
