/*
 * Shows the user's coupons for one status value in a paged list with pull-to-refresh and
 * load-more. Every fetch goes through getLoadData, whose refreshModel argument decides whether
 * results replace the list (0 on resume, 1 on pull-to-refresh) or are appended (2 on load-more),
 * and whether the empty or retry view appears. The page counter is shared state: onResume and
 * refresh reset it to 1, load-more increments it before fetching, and a failed load-more
 * decrements it again. Load-more stays enabled only while the last page came back full, at 20
 * records.
 */
package com.meldalin.teachereducation.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UserCouponsAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.UserCouponsBean;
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
 * 优惠券
 */

public class UserCouponsFragment extends BaseFragment {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;

    private UserCouponsAdapter adapter;
    /**
     * Server page number, starting at 1; it holds the page most recently requested, or after a
     * failed load-more, the last page that loaded.
     */
    private int page = 1;
    /**
     * Not sent with the request; a returned page shorter than this is taken as the last one, which
     * turns load-more off.
     */
    private final int count = 20;
    private final List<UserCouponsBean.RecordsDTO> recordsList = new ArrayList<>();
    /**
     * Coupon status filter, sent as a string with every request; set it before the fragment
     * resumes, since the first load happens in onResume.
     */
    private int status = 1;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the host activity up front for callers that build the fragment directly; the
     * no-argument constructor below is the one Android uses when it re-creates a fragment.
     */
    public UserCouponsFragment(Activity activity) {
        this.mActivity = activity;
    }

    public UserCouponsFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_coupon_list;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        //刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout2) {
                // Incremented before the request so the next page is asked for, and onError rolls
                // it back if the load fails. Example: after pages 1 to 3 have loaded, this
                // requests 4; a failure sets page back to 3, so the next pull asks for 4 again.
                page++;
                getLoadData(count, page, 2);
                refreshLayout2.finishLoadMore(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout2) {
                // Pull-to-refresh starts again from the first page and replaces the whole list
                // (mode 1).
                page = 1;
                getLoadData(count, page, 1);
                refreshLayout2.finishRefresh(true);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new UserCouponsAdapter(recordsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_go_use) {
                    // The use-now button only closes the host activity, returning to whichever
                    // screen opened it.
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Requests one page for the current status and applies the result according to refreshModel;
     * count is only compared with the size of the returned page.
     */
    private void getLoadData(int count, int page, int refreshModel) {//refreshModel 0原始加载 1刷新 2加载
        if (mStateView != null) {
            mStateView.showLoading();
        }
        String token = SPUtils.getToken(mActivity);
        // Page and status go to the API as strings, made by concatenating each with an empty
        // string.
        RetrofitManager.getInstance().getApiService().myCoupon(token, page + "", status + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserCouponsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<UserCouponsBean> value) {
                        // Replaces the loading view shown at the start before the branches below
                        // choose between content, empty and retry.
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            UserCouponsBean data = value.getData();
                            if (data != null) {
                                List<UserCouponsBean.RecordsDTO> records = data.records;
                                // Modes 0 and 1 both replace the list; only mode 0 shows the empty
                                // message when no records came back, while mode 1 leaves an empty
                                // list on screen.
                                switch (refreshModel) {
                                    case 0:
                                        recordsList.clear();
                                        if (records.size() == 0) {
                                            mStateView.showEmpty("您还没有记录！");
                                        } else {
                                            recordsList.addAll(records);
                                            // Example: 20 records leave load-more on; 13 records
                                            // turn it off because a short page is treated as the
                                            // last one.
                                            if (records.size() < count) {
                                                //禁止加载更多
                                                refreshLayout.setEnableLoadMore(false);
                                            } else {
                                                //恢复加载更多
                                                refreshLayout.setEnableLoadMore(true);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 1:
                                        recordsList.clear();
                                        recordsList.addAll(records);
                                        //恢复加载更多
                                        if (records.size() >= count) {
                                            refreshLayout.setEnableLoadMore(true);
                                        } else {
                                            //禁止加载更多
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        // Appending never turns load-more back on; only a reload
                                        // whose first page is full does.
                                        if (records.size() < count) {
                                            //禁止加载更多
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        recordsList.addAll(records);
                                        adapter.notifyDataSetChanged();
                                        break;
                                }
                            } else {
                                // For refresh and load-more, a null payload or a failed response
                                // leaves the current list as it is; only the initial load switches
                                // to the empty or retry view.
                                if (refreshModel == 0) {
                                    mStateView.showEmpty("暂时没有数据",R.mipmap.img_empty);
                                }
                            }
                        } else {
                            if (refreshModel == 0) {
                                mStateView.showRetry("暂时没有数据",R.mipmap.img_empty);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mStateView != null) {
                            // A failed initial load offers retry, while a failed refresh or
                            // load-more just returns to the existing content.
                            if (refreshModel == 0) {
                                mStateView.showRetry("暂时没有数据",R.mipmap.img_empty);
                            } else {
                                mStateView.showContent();
                            }
                        }
                        if (refreshModel == 2) {
                            UserCouponsFragment.this.page--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getLoadData(count, page, 0);
    }
}
