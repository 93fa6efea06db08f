/*
 * Shows the signed-in user's orders as a paged list that can be refreshed by pulling down and
 * extended by pulling up, and lets the user cancel an order or open its details. initView wires
 * the refresh listeners and the list adapter. loadData and both pull gestures call loadOrderList,
 * which fetches one page on the io scheduler and applies it on the main thread according to a mode
 * flag: 0 for first load, 1 for refresh, 2 for load more. The adapter wraps recordsList directly,
 * so every result is applied by changing that list and then calling notifyDataSetChanged. A
 * successful cancel reloads from page 1.
 */
package com.meldalin.teachereducation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.UserOrderInfoActivity;
import com.meldalin.teachereducation.adapter.UserOrderListFragmentAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.UserOrderListBean;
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

public class UserOrderListFragment extends BaseFragment {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;

    // 订单类型，空表示全部
    private String orderType = "";

    /**
     * An empty value means no filter, and loadOrderList then sends null for the type instead of
     * the empty string.
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * Takes effect on the next request only; setting it does not reload the list.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * page is shared by the two pull gestures and the response handlers. Refresh resets it to 1,
     * load more advances it before the request, and a failed load more steps it back. count is the
     * page size used to judge whether a returned page was full.
     */
    private int page = 1;//当前页数
    private final int count = 20; //1页显示个数
    private UserOrderListFragmentAdapter adapter;
    /**
     * Owned by this fragment and handed to the adapter, so the positions passed to the click
     * callbacks index straight into it.
     */
    private final List<UserOrderListBean.RecordsDTO> recordsList = new ArrayList<>();

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_order_list;
    }

    @Override
    protected void initView() {
        // Pulling up advances the page before requesting it in mode 2. The footer is finished at
        // once, not when the response arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadOrderList(count,page,2);
                refreshlayout.finishLoadMore(true);//传入false表示加载失败
            }
        });
        // Pulling down restarts from page 1 in mode 1, which replaces the list instead of
        // appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadOrderList(count,page,1);
                refreshlayout.finishRefresh(true);//传入false表示刷新失败
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new UserOrderListFragmentAdapter(recordsList);
        recyclerView.setAdapter(adapter);

        // The close button cancels the order on that row and the pay button opens the order detail
        // screen with its order code. Taps on any other child view are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String tempOrderCode = recordsList.get(position).orderCode;

                int id = view.getId();
                if(id == R.id.tv_close_order){
                    loadOrderCancel(tempOrderCode);

                }else if(id == R.id.tv_go_pay){
                    Bundle b = new Bundle();
                    b.putString("orderCode", tempOrderCode);
                    openActivity(UserOrderInfoActivity.class, b, false);
                }
            }
        });

        // A tap anywhere else on a row also opens the detail screen for that order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tempOrderCode = recordsList.get(position).orderCode;
                Bundle b = new Bundle();
                b.putString("orderCode", tempOrderCode);
                openActivity(UserOrderInfoActivity.class, b, false);
            }
        });
    }

    /**
     * Used both for the fragment's first load and for the reload after a cancel; both start again
     * from page 1 in mode 0.
     */
    @Override
    protected void loadData() {
        page = 1;
        loadOrderList(count, page, 0);
    }

    /**
     * refreshModel picks how the page is merged: 0 clears the list and shows an empty state if
     * nothing came back, 1 replaces the list, and 2 appends. curPageNum is sent as a string, while
     * curPageSize is only compared with the number of returned records.
     */
    private void loadOrderList(int curPageSize, int curPageNum, int refreshModel){
        String token = SPUtils.getToken(mActivity);
        RetrofitManager.getInstance().getApiService().orderList(token, ""+curPageNum, StringUtils.isEmpty(getOrderType()) ?null:getOrderType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserOrderListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<UserOrderListBean> bean){

                        // When the response is unsuccessful or carries no data, mode 0 shows the
                        // empty-state view and the other modes leave the current rows on screen.
                        if(bean.isIsSuccess()){

                            UserOrderListBean data = bean.getData();
                            if(data != null){
                                List<UserOrderListBean.RecordsDTO> tempList = data.records;
                                switch (refreshModel){
                                    case 0: // 正常请求
                                        recordsList.clear();
                                        if(tempList.size() == 0){
                                            mStateView.showEmpty("您还没有记录！");

                                        }else{
                                            recordsList.addAll(tempList);
                                            // A short first page means there is nothing more to
                                            // fetch, so pulling up is turned off. For example,
                                            // with a page size of 20, a first page of 13 orders
                                            // disables it.
                                            if(tempList.size() < curPageSize){
                                                refreshLayout.setEnableLoadMore(false);//不足一页时关闭上拉加载
                                            }

                                        }
                                        adapter.notifyDataSetChanged();
                                        break;

                                    case 1: // 下拉刷新
                                        recordsList.clear();
                                        recordsList.addAll(tempList);
                                        // Refresh turns load more back on whenever a full page
                                        // returns, which undoes an earlier shutdown caused by a
                                        // short page.
                                        refreshLayout.setEnableLoadMore(tempList.size() >= curPageSize);//不足一页时关闭上拉加载
                                        adapter.notifyDataSetChanged();
                                        break;

                                    case 2: // 加载更多
                                        // Records from a short page are still appended; only
                                        // further loading is stopped.
                                        if(tempList.size() < curPageSize){
                                            refreshLayout.setEnableLoadMore(false);//不足一页时关闭上拉加载

                                        }
                                        recordsList.addAll(tempList);

                                        adapter.notifyDataSetChanged();
                                        break;
                                }

                            }else{
                                if(refreshModel == 0) {
                                    mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                                }
                                // Rolls page back so the next pull-up asks for the same page
                                // again. For example, if page was 3 and load more sent 4, page
                                // returns to 3. The equality check skips the rollback if page has
                                // changed since this request was sent, such as after a refresh
                                // reset it to 1.
                                if(refreshModel == 2 && page == curPageNum) {
                                    page--;
                                }
                            }

                        }else{
                            if(refreshModel == 0) {
                                mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                            }
                            if(refreshModel == 2 && page == curPageNum) {
                                page--;
                            }

                        }

                    }

                    // Network and parsing errors go through the same fallback as an unsuccessful
                    // response.
                    @Override
                    public void onError(Throwable e) {
                        if(refreshModel == 0) {
                            mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                        }
                        if(refreshModel == 2 && page == curPageNum) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the order code as a JSON body of the form {"orderCode": code}, together with the
     * stored token.
     */
    private void loadOrderCancel(String orderCode){
        String token = SPUtils.getToken(mActivity);
        JsonObject postData = new JsonObject();
        postData.addProperty("orderCode", orderCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        RetrofitManager.getInstance().getApiService().orderCancel(token,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if(bean.isIsSuccess()){

                            // The success flag alone is not enough: the returned text must also be
                            // non-empty. That text is shown to the user as confirmation before the
                            // list reloads.
                            if(StringUtils.isNotEmpty(bean.getData())){
                                showToast(bean.getData());
                                loadData();

                            }else{
                                showToast("订单取消失败，请稍候重试");
                            }

                        }else{
                            showToast("订单取消失败，请稍候重试");
                        }

                    }

                    // A request error shows no message and leaves the list as it is.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
