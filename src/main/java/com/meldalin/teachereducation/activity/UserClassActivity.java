/*
 * Shows the user's courses as a paged list with pull-to-refresh and load-more, each page holding
 * up to count (20) records. loadData fetches page 1 in mode 0, refresh resets page to 1 and uses
 * mode 1, and load-more advances page and uses mode 2. loadList posts current and size as JSON;
 * the mode decides whether recordsList is replaced or appended and whether load-more stays on. A
 * page shorter than 20 is taken as the last. Row buttons open the detail, learning, test or
 * certificate screen with the row's codes.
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

import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UserClassAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.MyClassListBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserClassActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * The last requested page, starting at 1; both refresh listeners and onError change it.
     */
    private int page = 1;
    private final int count = 20;

    private UserClassAdapter adapter;
    private final List<MyClassListBean.RecordsDTO> recordsList = new ArrayList<>();

    @Override
    protected void initView() {
        tvTitle.setText("我的课程");

        // 刷新配置
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number moves forward before the request returns and is moved back if the
            // request fails, so a failed load-more asks for that page again.
            page++;
            loadList(count, page, 2);
            // finishLoadMore is called as soon as the request starts, not when it returns, so the
            // footer stops before the new rows arrive; the refresh listener does the same with
            // finishRefresh.
            refreshLayout.finishLoadMore(true);
        });

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // 重新加载的时候,初始页面是1
            page = 1;
            loadList(count, page, 1);
            refreshlayout.finishRefresh(true);
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserClassAdapter(recordsList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Both codes are read for every click before the switch, so each target screen gets
            // them straight from the clicked record.
            String classCode = recordsList.get(position).classCode;
            String userClassCode = recordsList.get(position).userClassCode;
            switch (view.getId()) {
                case R.id.tv_more:
                    // 跳转课程详情页面
                    Bundle bundle = new Bundle();
                    bundle.putString("classCode", classCode);
                    bundle.putString("userClassCode", userClassCode);
                    openActivity(ClassDetailActivity.class, bundle, false);
                    break;

                // Continue and start lead to the same learning screen with the same codes.
                case R.id.tv_continue_learn:
                case R.id.tv_start_learn:
                    Bundle bundle_start = new Bundle();
                    bundle_start.putString("classCode", classCode);
                    bundle_start.putString("userClassCode", userClassCode);
                    openActivity(ClassInfoActivity.class, bundle_start, false);
                    break;

                case R.id.tv_continue_test:
                    // 跳转课程考核页面
                    Bundle bundle_test = new Bundle();
                    bundle_test.putString("userClassCode", userClassCode);
                    openActivity(CourseTestRegistrationActivity.class, bundle_test, false);
                    break;

                case R.id.tv_certificate:
                    // 查看证书
                    openActivity(UserClassCardActivity.class, false);
                    break;
            }
        });
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_class;
    }

    @Override
    protected void loadData() {
        page = 1;
        // Passes 1 directly; it equals page, which has just been reset.
        loadList(count, 1, 0);
    }

    /**
     * 接口请求
     * <p>
     * refreshModel  0 首次加载
     * 1 刷新加载状态
     * 2 加载更多
     */
    private void loadList(int count, int page, int refreshModel) {
        String token = SPUtils.getToken(this);

        JsonObject object = new JsonObject();
        object.addProperty("current", page);
        object.addProperty("size", count);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitManager.getInstance().getApiService()
                .myClassList(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<MyClassListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<MyClassListBean> classList) {

                        if (classList.isIsSuccess()) {
                            MyClassListBean data = classList.getData();
                            if (data != null) {

                                List<MyClassListBean.RecordsDTO> records = data.records;

                                // The mode comes from the caller: 0 from loadData, 1 from
                                // pull-to-refresh, 2 from load-more.
                                switch (refreshModel) {
                                    // 首次加载
                                    case 0:
                                        recordsList.clear();
                                        // On first load an empty page shows the empty view; a
                                        // short page turns load-more off. For example 7 records
                                        // fill the list with 7 rows and disable load-more, and
                                        // mode 0 never turns it back on.
                                        if (records.size() == 0) {
                                            mStateView.showEmpty("您还没有记录！");
                                        } else {
                                            recordsList.addAll(records);
                                            if (records.size() < count) {
                                                refreshLayout.setEnableLoadMore(false);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        break;

                                    // 刷新加载状态
                                    case 1:
                                        recordsList.clear();
                                        recordsList.addAll(records);
                                        // Refresh sets load-more both ways: 20 records turn it on
                                        // and 12 turn it off, so a refresh restores load-more
                                        // after a short page has ended it.
                                        refreshLayout.setEnableLoadMore(records.size() >= count);
                                        adapter.notifyDataSetChanged();
                                        break;

                                    // 刷新加载更多
                                    case 2:
                                        // Load-more appends; for example page 3 returning 5 of 20
                                        // records adds them and then disables load-more, since no
                                        // further page is expected.
                                        if (records.size() < count) {
                                            refreshLayout.setEnableLoadMore(false);
                                        }

                                        recordsList.addAll(records);

                                        adapter.notifyDataSetChanged();
                                        break;
                                }
                            } else {
                                // A missing body or an unsuccessful response changes the view only
                                // on first load; refresh and load-more keep the rows already
                                // shown.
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
                        // Only a thrown error reaches here; a response with isIsSuccess false goes
                        // through onNext and leaves page advanced.
                        if (refreshModel == 2) {
                            // Qualified with the class name because loadList's parameter page
                            // hides the field.
                            UserClassActivity.this.page--;
                        }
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
                finish();
                break;
        }
    }
}
