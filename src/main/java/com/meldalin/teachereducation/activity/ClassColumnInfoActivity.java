/*
 * Shows one column's cover image and its list of classes, for the column whose columnCode extra
 * was passed in by the screen that opened this one. initView reads that code, sizes the cover and
 * sets up the list adapter and pull-to-refresh. loadData and each refresh call loadMsgList, which
 * fetches the column on an IO thread. loadMsgList then writes the result on the main thread into
 * hotClassList, the list the adapter reads. Tapping a row opens ClassDetailActivity for that
 * class.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.HomeHotClasssAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomeColumnInfoBean;
import com.meldalin.teachereducation.bean.HomeHotClassBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级专刊(具体)
 */
public class ClassColumnInfoActivity extends BaseActivity {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Backing list shared with homeHotAdapter; being final, it is only cleared and refilled in
     * place, and the adapter is then notified, so the adapter always reads this same instance.
     */
    private final List<HomeHotClassBean> hotClassList = new ArrayList<>();

    private HomeHotClasssAdapter homeHotAdapter;

    private CustomDialog dialog;

    private final String imgUrl = RetrofitManager.getBaseUrl() + "/service/qr_kfzx.png";

    /**
     * Read once in initView; every request in loadMsgList sends whatever value was read there.
     */
    private String columnCode;

    @Override
    protected void initView() {
        ScreenUtils.setStatusBarTransparent(ClassColumnInfoActivity.this);
        columnCode = getStringExtra("columnCode");
        // A pull gesture repeats the same full reload that loadData performs; finishRefresh is
        // called right after the request starts, not when the response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMsgList(1);
                refreshLayout.finishRefresh(true);
            }
        });

        int width = ScreenUtils.getWidth(this);
        ivLogo.getLayoutParams().width = width;
        // Keeps the cover at a 375:220 shape relative to the screen width using integer math, e.g.
        // a 1080 px width gives 1080*220/375 = 633 px, with 633.6 truncated.
        ivLogo.getLayoutParams().height = width*220/375;

        homeHotAdapter = new HomeHotClasssAdapter(hotClassList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(homeHotAdapter);
        homeHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's data, which is hotClassList, and
                // type-checked before the cast, so a row of any other type is ignored.
                List dataList = adapter.getData();
                if(dataList.get(position) instanceof HomeHotClassBean) {
                    String classCode = ((HomeHotClassBean) dataList.get(position)).classCode;
                    Bundle bundle = new Bundle();
                    bundle.putString("classCode",classCode);
                    bundle.putString("userClassCode", "");
                    openActivity(ClassDetailActivity.class,bundle,false);
                }

            }
        });
    }

    @Override
    protected void loadData() {
        loadMsgList(1);
    }

    private void loadMsgList(int refreshModel) {
        // Loading is shown before the request; onNext and onError both switch back to content, and
        // onNext may then switch on to the empty state.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        // Sends the stored token and the column code. The call runs on Schedulers.io and its
        // callbacks arrive on the main thread, so they can touch views directly.
        RetrofitManager.getInstance().getApiService().columnInfo(token, columnCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<HomeColumnInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(BaseBean<HomeColumnInfoBean> value) {
                        mStateView.showContent();
                        // List is cleared before checking success, so the adapter is notified on
                        // both the success and the failure path.
                        hotClassList.clear();
                        // On a failed response the already cleared list is shown empty and the
                        // server message is toasted, while the cover image keeps whatever it
                        // showed before.
                        if (value.isIsSuccess()) {
                            HomeColumnInfoBean columnInfoBean = value.getData();
                            if(columnInfoBean != null) {
                                ViewUtils.setImageRoundUrl(ClassColumnInfoActivity.this, ivLogo, columnInfoBean.frontCoverUrl, 0);
                                List<HomeHotClassBean> classList =  columnInfoBean.classList;
                                // A null or empty class list shows the empty state but still
                                // reaches the notify below, so rows from an earlier load
                                // disappear.
                                if (classList != null && classList.size() > 0) {
                                    hotClassList.addAll(classList);
                                } else {
                                    //空页面
                                    mStateView.showEmpty();
                                }
                            } else {
                                mStateView.showEmpty();
                            }

                            homeHotAdapter.notifyDataSetChanged();
                        } else {
                            homeHotAdapter.notifyDataSetChanged();
                            showToast(value.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On a transport error the list is not cleared, so rows from the last
                        // successful load stay visible; the toast shows the throwable's own
                        // message.
                        mStateView.showContent();
                        showToast(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        // Only the title bar's left icon is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_column_info_list;
    }
}
