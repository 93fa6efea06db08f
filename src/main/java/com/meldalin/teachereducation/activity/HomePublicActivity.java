/*
 * Serves two list screens from one activity, chosen by the integer tag extra. Tag 0 loads expert
 * interviews and tag 2 loads public welfare classes, both as HomePublicClassBean items. loadData
 * and pull-to-refresh call loadMsgList, which picks the endpoint by tag, refills publicList and
 * notifies HomePublicAdapter. Tapping an item needs a logged-in user. It opens
 * HomePublicInfoActivity with the item's code, or LoginActivity otherwise.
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
import com.meldalin.teachereducation.adapter.HomePublicAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomePublicClassBean;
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
 * 专家访谈（tag 0）、公益课程（tag 2）列表页
 */
public class HomePublicActivity extends BaseActivity {

    @BindView(R.id.layout)
    FrameLayout layout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private HomePublicAdapter homePublicAdapter;

    /**
     * Passed to the adapter's constructor, so it is cleared and refilled in place, and each change
     * is followed by notifyDataSetChanged.
     */
    private final List<HomePublicClassBean> publicList = new ArrayList<>();
    /**
     * Read from the intent in initView; loadMsgList checks it on every call to choose the
     * endpoint.
     */
    private int tag = 0;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_news_list;
    }

    @Override
    protected void initView() {
        // The title and the tag both come from the caller's intent, so the same screen shows
        // whichever list the caller asked for.
        String title = getStringExtra("title");
        tag = getIntExtra("tag");
        tvTitle.setText(title);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMsgList(1);
                // Closes the pull header straight away; the state view shows loading until the
                // response arrives.
                refreshlayout.finishRefresh(true);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        homePublicAdapter = new HomePublicAdapter(publicList);
        recyclerView.setAdapter(homePublicAdapter);
        homePublicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out users can browse the list, but tapping an item sends them to the
                // login screen instead of the detail page.
                if (isLogin()) {
                    List<Object> objectList = adapter.getData();
                    if (objectList.get(position) instanceof HomePublicClassBean) {
                        String code = ((HomePublicClassBean) objectList.get(position)).code;
                        // Items with an empty code open nothing.
                        if (StringUtils.isNotEmpty(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            openActivity(HomePublicInfoActivity.class, bundle, false);
                        }
                    }
                } else {
                    openActivity(LoginActivity.class, false);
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
        // Only tags 0 and 2 send a request.
        if (tag == 0) {
            Observable<BaseBean<List<HomePublicClassBean>>> observable = RetrofitManager.getInstance().getApiService().expertInterviewList(token);

            // Both branches handle the response the same way: the call runs on the IO thread, the
            // callbacks run on the main thread, and onNext refills the list.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean<List<HomePublicClassBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseBean<List<HomePublicClassBean>> listBaseBean) {
                            mStateView.showContent();
                            // Cleared before the success check; a successful but empty reply shows
                            // the empty view.
                            publicList.clear();
                            if (listBaseBean.isIsSuccess()) {
                                List<HomePublicClassBean> publicClassBeans = listBaseBean.getData();
                                if (publicClassBeans != null && publicClassBeans.size() > 0) {
                                    publicList.addAll(publicClassBeans);
                                } else {
                                    mStateView.showEmpty();
                                }
                                // Notified in both the filled case and the empty case, so old rows
                                // disappear.
                                homePublicAdapter.notifyDataSetChanged();
                            } else {
                                // A failed response only toasts the server message.
                                showToast(listBaseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors switch to the empty view without a toast.
                            mStateView.showEmpty();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (tag == 2) {
            // Follows the same flow as the tag 0 branch, using the public welfare endpoint.
            Observable<BaseBean<List<HomePublicClassBean>>> observable = RetrofitManager.getInstance().getApiService().publicWelfareClassList(token);

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean<List<HomePublicClassBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseBean<List<HomePublicClassBean>> listBaseBean) {
                            mStateView.showContent();
                            publicList.clear();
                            if (listBaseBean.isIsSuccess()) {
                                List<HomePublicClassBean> publicClassBeans = listBaseBean.getData();
                                if (publicClassBeans != null && publicClassBeans.size() > 0) {
                                    publicList.addAll(publicClassBeans);
                                } else {
                                    mStateView.showEmpty();
                                }
                                homePublicAdapter.notifyDataSetChanged();
                            } else {
                                showToast(listBaseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mStateView.showEmpty();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                // The back icon closes the screen.
                finish();
                break;
        }
    }
}
