/*
 * Lists the course columns in a two-column grid and opens ClassColumnInfoActivity for the tapped
 * column, passing it that column's columnCode. initView sets the title, works out the width of
 * each cell's image and sets up the adapter and pull-to-refresh. loadData and each refresh call
 * loadMsgList, which fetches the columns with the stored token on an IO thread and fills
 * columnList on the main thread. A transport error shows a fixed toast, while a failure reported
 * by the server shows the server's own message.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.HomeColumnAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomeColumnBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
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
 * 课程列表
 */
public class ClassColumnListActivity extends BaseActivity {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Backing list handed to homeColumnAdapter; it is cleared and refilled in place, and the
     * adapter is notified afterwards.
     */
    private final List<HomeColumnBean> columnList = new ArrayList<>();

    private HomeColumnAdapter homeColumnAdapter;

    @Override
    protected void initView() {
        tvTitle.setText("课程专栏");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMsgList(1);
                refreshLayout.finishRefresh(true);
            }
        });
        // Width of one grid image: the screen width minus 41 dp converted to pixels, halved for
        // the two columns and truncated to int. For example, 1080 px with 41 dp as 123 px gives
        // (1080-123)/2 = 478.5, so 478.
        int imgWidth =(int) ((ScreenUtils.getWidth(this)-ScreenUtils.dp2px(41))/2.0F);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        homeColumnAdapter = new HomeColumnAdapter(columnList,imgWidth);
        recyclerView.setHasFixedSize(true);
        // The span count of 2 matches the halving in imgWidth, so the two have to change together
        // for the images to fit their cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(homeColumnAdapter);
        homeColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List dataList = adapter.getData();
                // The type check guards the cast; only a HomeColumnBean row passes its columnCode
                // on to the next screen.
                if(dataList.get(position) instanceof HomeColumnBean) {
                    String columnCode = ((HomeColumnBean) dataList.get(position)).columnCode;
                    Bundle bundle = new Bundle();
                    bundle.putString("columnCode",columnCode);
                    openActivity(ClassColumnInfoActivity.class,bundle,false);
                }

            }
        });

    }

    @Override
    protected void loadData() {
        loadMsgList(1);
    }

    private void loadMsgList(int refreshModel) {
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        // The call takes only the token, and the whole list in the response replaces the contents
        // of columnList.
        RetrofitManager.getInstance().getApiService().columnList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<HomeColumnBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(BaseBean<List<HomeColumnBean>> value) {
                        mStateView.showContent();
                        // Old items are dropped before the success check; the adapter is
                        // notified in both cases.
                        columnList.clear();
                        // A failed response leaves the cleared list empty and toasts the server
                        // message; unlike a null or empty success, it does not switch to the empty
                        // state.
                        if (value.isIsSuccess()) {
                            List<HomeColumnBean> classList =  value.getData();
                            if (classList != null && classList.size() > 0) {
                                columnList.addAll(classList);
                            } else {
                                //空页面
                                mStateView.showEmpty();
                            }
                        } else {
                            showToast(value.getMsg());
                        }
                        // A single notify here covers success, empty and failure, because
                        // columnList was cleared on every one of those paths.
                        homeColumnAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors leave columnList untouched, so the previous grid stays on screen
                        // and the state view returns to content rather than empty.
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
        // Only the title bar's left icon reaches this handler, and it closes the screen.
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
        return R.layout.activity_class_column_list;
    }
}
