/*
 * Shows a paged list of coupons that can be taken, with pull-to-refresh and load-more, and lets
 * the user take one coupon from a row. loadData and the two refresh listeners all go through
 * getLoadData. getLoadData requests one page by number and, on the main thread, either replaces or
 * extends recordsList, which is the list the adapter also reads. The page field is shared state:
 * refresh and loadData reset it to 1, load-more raises it, and a failed load-more lowers it again.
 * Taking a coupon posts its code and, on success, reloads from the first page.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UserCouponsCentreAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.UserCouponCentreBean;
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

public class UserCouponsCentreActivity extends BaseActivity {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;

    /**
     * Sent unchanged as the third argument of every couponCenter request.
     */
    private final String isIdxPage = "0";
    private int page = 1;
    /**
     * Page size used only to decide whether more pages may exist; it is not part of the request.
     */
    private final int count = 20;

    private UserCouponsCentreAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; the adapter reads this same object, so each
     * change here needs notifyDataSetChanged before it reaches the screen.
     */
    private final List<UserCouponCentreBean.RecordsDTO> recordsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_coupon_centre;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("领券中心");
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back in onError if the
                // request fails, so a failed load-more retries that page on the next try.
                page++;
                getLoadData(count,page,2);
                // Closes the footer indicator at once, while the request is still in flight; the
                // new rows appear later, when onNext runs.
                refreshLayout.finishLoadMore(true);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts again from the first page; mode 1 then replaces the whole list instead of
                // appending.
                page = 1;
                getLoadData(count,page,1);
                // As with load-more, the header closes before the response arrives.
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserCouponsCentreAdapter(recordsList);
        recyclerView.setAdapter(adapter);

        // Only the take button inside a row is handled. The position indexes recordsList directly,
        // which matches the adapter's rows because both share the list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_go_use) {
                    loadTakeData(recordsList.get(position).couponCode);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Resets page as well as loading page 1 in mode 0, so after a reload triggered by taking a
        // coupon the next load-more asks for page 2.
        page = 1;
        getLoadData(count,1,0);
    }

    /**
     * Fetches one page and applies it by refreshStates: 0 is the first load (or a reload after
     * taking a coupon), 1 is pull-to-refresh, 2 is load-more. The counts argument is only compared
     * with the result size. Errors show a retry on the first load and roll back the page on load-more.
     */
    private void getLoadData(int counts, int pages, int refreshStates) {
        String token = SPUtils.getToken(this);
        // The page number goes out as a string. The request runs on the io scheduler and every
        // callback below runs on the main thread, where views may be touched.
        RetrofitManager.getInstance().getApiService().couponCenter(token, pages+"", isIdxPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<UserCouponCentreBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<UserCouponCentreBean> userCouponCentreBeanBaseBean) {
                        // A failed reply or a null data body changes the screen only in mode 0; in
                        // modes 1 and 2 the list stays as it was.
                        if (userCouponCentreBeanBaseBean.isIsSuccess()) {
                            UserCouponCentreBean data = userCouponCentreBeanBaseBean.getData();
                            if (data != null) {
                                List<UserCouponCentreBean.RecordsDTO> records = data.records;
                                // Each mode decides how load-more is enabled. If a page comes back
                                // shorter than counts, load-more is turned off. Cases 0 and 1 can
                                // turn it back on, but case 2 never does.
                                switch (refreshStates) {
                                    case 0:
                                        // Cleared before the empty check, so an empty reply also
                                        // removes rows left from an earlier load.
                                        recordsList.clear();
                                        if (records.size() == 0) {
                                            // With no records, load-more keeps whatever state it
                                            // had; only a non-empty first page sets it.
                                            mStateView.showEmpty("您还没有记录！");
                                        } else {
                                            recordsList.addAll(records);
                                            // For example, with counts 20 a first page of 12
                                            // records turns load-more off, and a full page of 20
                                            // turns it on.
                                            refreshLayout.setEnableLoadMore(records.size() >= counts);
                                        }
                                        adapter.notifyDataSetChanged();
                                        break;
                                    // Unlike mode 0, an empty refresh shows no empty view; it
                                    // leaves an empty list and turns load-more off.
                                    case 1:
                                        recordsList.clear();
                                        recordsList.addAll(records);
                                        refreshLayout.setEnableLoadMore(records.size() >= counts);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        // For example, with counts 20 a third page of 7 records is
                                        // appended and load-more stops; a page of 20 leaves it on.
                                        if (records.size() < counts) {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        recordsList.addAll(records);
                                        adapter.notifyDataSetChanged();
                                        break;
                                }
                            } else {
                                if (refreshStates == 0) {
                                    mStateView.showEmpty("暂时没有数据", R.mipmap.img_empty);
                                }
                            }
                        } else {
                            if (refreshStates == 0) {
                                mStateView.showRetry("暂时没有数据", R.mipmap.img_empty);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Pull-to-refresh failures (mode 1) do nothing here and keep the current
                        // rows.
                        if (refreshStates == 0) {
                            mStateView.showRetry("暂时没有数据", R.mipmap.img_empty);
                        } else if (refreshStates == 2) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The back arrow in the title bar closes this screen.
        if (id == R.id.iv_title_left) {
            finish();
        }
    }

    /**
     * Posts a JSON body naming one coupon; for a code ABC the body is {"couponCodes":["ABC"]}. The
     * array could hold more codes, but this method always sends exactly one.
     */
    private void loadTakeData(String couponCodes) {
        String token = SPUtils.getToken(this);
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(couponCodes);
        JsonObject jsonObj = new JsonObject();
        jsonObj.add("couponCodes", jsonArray);
        String json = jsonObj.toString();
        // Sent as UTF-8 JSON, with the token passed to couponTake as a separate argument.
        RequestBody dateBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitManager.getInstance().getApiService().couponTake(token, dateBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> userCouponCentreBeanBaseBean) {
                        // On success the whole list reloads through loadData in mode 0, so rows
                        // reflect the server's state after the take; on failure the server's
                        // message is shown as a toast.
                        if (userCouponCentreBeanBaseBean.isIsSuccess()) {
                            showToast("领取成功");
                            loadData();
                        } else {
                            showToast(userCouponCentreBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
