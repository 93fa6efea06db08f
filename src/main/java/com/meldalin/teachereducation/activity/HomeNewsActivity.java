/*
 * Lists headline news items in a pull-to-refresh RecyclerView. loadData and each pull both call
 * loadMsgList. It fetches the full list, refills newsList in place and notifies HomeNewsAdapter,
 * which was built on that same list. Tapping an item with a non-empty skipUrl opens
 * WebCustomActivity with a fixed detail title and that URL.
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
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.HomeNewsAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomeNewsBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 恩启头条，列表页
 */
public class HomeNewsActivity extends BaseActivity {

    @BindView(R.id.layout)
    FrameLayout layout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private HomeNewsAdapter homeNewsAdapter;

    /**
     * Passed to the adapter's constructor, so it is cleared and refilled in place rather than
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private final List<HomeNewsBean> newsList = new ArrayList<>();

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        // Uses the same list layout as the public-class screen.
        return R.layout.activity_home_news_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("恩启头条");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMsgList(1);
                // The pull header is closed at once, not when the reload returns; meanwhile
                // loadMsgList shows the loading state.
                refreshlayout.finishRefresh(true);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //初始化recycleView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeNewsAdapter = new HomeNewsAdapter(newsList);
        recyclerView.setAdapter(homeNewsAdapter);
        homeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data, and the type check skips anything
                // that is not a news item.
                List<Object> objectList = adapter.getData();
                if (objectList.get(position) instanceof HomeNewsBean) {
                    String url = ((HomeNewsBean) objectList.get(position)).skipUrl;
                    // Items with an empty skipUrl open nothing.
                    if (StringUtils.isNotEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "详情");
                        bundle.putString("url", url);
                        openActivity(WebCustomActivity.class, bundle, false);
                    }
                }
            }
        });

    }

    @Override
    protected void loadData() {
        loadMsgList(1);
    }

    private void loadMsgList(int num) {
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        Observable<BaseBean<List<HomeNewsBean>>> observable = RetrofitManager.getInstance().getApiService().newsView(token);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<HomeNewsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<HomeNewsBean>> listBaseBean) {
                        mStateView.showContent();
                        // The list is emptied first; a successful response with no items then
                        // shows the empty view in place of the content.
                        newsList.clear();
                        if (listBaseBean.isIsSuccess()) {
                            List<HomeNewsBean> newsBeanList = listBaseBean.getData();
                            if (newsBeanList != null && newsBeanList.size() > 0) {
                                newsList.addAll(newsBeanList);
                            } else {
                                mStateView.showEmpty();
                            }
                            // Runs in both the filled case and the empty case, so the RecyclerView
                            // drops the old rows.
                            homeNewsAdapter.notifyDataSetChanged();
                        } else {
                            showToast(listBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors return to the content view, keep whatever rows were already
                        // shown, and toast a fixed failure message.
                        mStateView.showContent();
                        showToast("加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                // The back icon in the title bar closes the screen.
                finish();
                break;
        }
    }
}
