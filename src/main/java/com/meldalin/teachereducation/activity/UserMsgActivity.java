/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more. loadData, refresh
 * and load-more all go through loadMsgList with a mode value of 0, 1 or 2. loadMsgList posts
 * "pageNo" and "pageSize" as JSON with the token from SPUtils, then merges the records into
 * recordsList on the main thread. recordsList backs the adapter, and the page field holds the last
 * page requested. Unlike the exam list, this screen sets no loading view and reports request
 * errors with a toast.
 */
package com.meldalin.teachereducation.activity;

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
import com.meldalin.teachereducation.adapter.UserMsgAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.UserMsgBean;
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
 * @function 消息中心页面
 */
public class UserMsgActivity extends BaseActivity {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;

    /**
     * 1-based number of the last page requested. loadData and refresh reset it to 1, load-more
     * raises it, and the onError guard lowers it.
     */
    private int page = 1;
    /**
     * Page size, sent as "pageSize". A response with fewer records than this is taken as the last
     * page and turns load-more off.
     */
    private final int count = 20;


    private UserMsgAdapter adapter;
    /**
     * The adapter is built over this list. Responses change it in place and then call
     * notifyDataSetChanged.
     */
    private final List<UserMsgBean.RecordsDTO> recordsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息中心");
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and is rolled back in onError if the request
                // fails, so a failed load-more asks for the same page the next time.
                page += 1;
                loadMsgList(count, page, 2);
                // The footer indicator is closed as soon as the request is sent. Appended rows
                // show up later, when onNext runs.
                refreshLayout.finishLoadMore(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadMsgList(count, page, 1);
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserMsgAdapter(recordsList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void loadData() {
        page = 1;
        // The first load starts at page 1 in mode 0. This is the only mode that shows the empty
        // view for missing data or an unsuccessful response.
        loadMsgList(count, page, 0);
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    /**
     * refreshModel is 0 for the first load, 1 for refresh and 2 for load-more. The page argument
     * is the page captured for this request; the onError guard compares it with the field.
     */
    private void loadMsgList(int pageSize, int page, int refreshModel) {
        String token = SPUtils.getToken(UserMsgActivity.this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", page);
        jsonObject.addProperty("pageSize", pageSize);
        // For the first page the body is {"pageNo":1,"pageSize":20}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService().msgList(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserMsgBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<UserMsgBean> value) {
                        if (value.isIsSuccess()) {
                            UserMsgBean userMsgBean = value.getData();
                            // If the data is null, only the first load shows the empty image view.
                            // Refresh and load-more leave the list unchanged.
                            if (userMsgBean != null) {
                                List<UserMsgBean.RecordsDTO> recordsArr = userMsgBean.records;
                                switch (refreshModel) {
                                    case 0:
                                        // The first load always clears the list first, then shows
                                        // the empty view if no records came back.
                                        recordsList.clear();
                                        if (recordsArr.size() == 0) {
                                            mStateView.showEmpty("您还没有记录！");
                                        } else {
                                            recordsList.addAll(recordsArr);
                                            if (recordsArr.size() < pageSize) {
                                                refreshLayout.setEnableLoadMore(false);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        break;
                                    // Refresh replaces the list and shows no empty view, so an
                                    // empty refresh just leaves no rows. A full page turns
                                    // load-more back on.
                                    case 1:
                                        recordsList.clear();
                                        recordsList.addAll(recordsArr);
                                        if (recordsArr.size() >= pageSize) {
                                            refreshLayout.setEnableLoadMore(true);
                                        } else {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        adapter.notifyDataSetChanged();
                                        break;
                                    // Load-more appends. For example, 12 records on a page of 20
                                    // are added and the footer is disabled.
                                    case 2:
                                        if (recordsArr.size() < pageSize) {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        recordsList.addAll(recordsArr);
                                        adapter.notifyDataSetChanged();
                                        break;
                                }
                            } else {
                                if (refreshModel == 0) {
                                    mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                                }
                            }
                        } else {
                            // On the first load an unsuccessful response is shown the same way as
                            // missing data. In the other modes it changes nothing on screen.
                            if (refreshModel == 0) {
                                mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page is rolled back only if the field still holds the page this
                        // request asked for. If load-more for page 3 fails, the field goes from 3
                        // to 2. If a refresh has already reset it to 1, the check fails and the
                        // field stays 1.
                        if (refreshModel == 2 && UserMsgActivity.this.page == page) {
                            UserMsgActivity.this.page = page - 1;
                        }
                        // The toast shows for every mode, including the first load, which gets no
                        // retry view here.
                        showToast("加载失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
