/*
 * Shows the learning center: a logged-in user gets their enrolled classes, and anyone else gets a
 * list of recommended classes. A reload runs on every resume and on pull-to-refresh. It decides
 * between the two requests with the same login check each time. When the enrolled list comes back
 * failed, null or empty, the empty-state scroll area is shown and the recommendation request runs
 * instead, so both lists can be on screen in one pass. Each adapter is built once over a final
 * list that is cleared and refilled in place. Row taps turn the row's class codes into a Bundle
 * and open the matching activity.
 */
package com.meldalin.teachereducation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.OnFragmentInteractionListener;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.ClassDetailActivity;
import com.meldalin.teachereducation.activity.ClassInfoActivity;
import com.meldalin.teachereducation.activity.CourseTestRegistrationActivity;
import com.meldalin.teachereducation.activity.UserClassCardActivity;
import com.meldalin.teachereducation.adapter.LearnClassAdapter;
import com.meldalin.teachereducation.adapter.LearnsClasssAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.ClassListBean;
import com.meldalin.teachereducation.bean.MyClassListBean;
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
 * 学习中心
 */
public class LearnsPageFragment extends BaseFragment {

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerview_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.scroll_empty)
    NestedScrollView nestedScrollView;
    /**
     * Backed by recordsList and bound in initView; because both lists are final, every adapter
     * keeps the same list instance for the fragment's lifetime.
     */
    private LearnClassAdapter adapter;
    private LearnsClasssAdapter classsAdapter;
    private final List<MyClassListBean.RecordsDTO> recordsList = new ArrayList<>();
    private final List<ClassListBean> classList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learns_page;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("学习中心");
        ivLeft.setVisibility(View.GONE);
        // The load methods only start asynchronous requests, so finishRefresh(true) runs before
        // any response arrives; the header closes at once while mStateView shows loading.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDatas();
                refreshlayout.finishRefresh(true);

            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LearnClassAdapter(recordsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes recordsList directly because it is the same list object the
            // adapter displays.
            MyClassListBean.RecordsDTO dto = recordsList.get(position);
            String classCode = dto.classCode;
            String userClassCode = dto.userClassCode;
            switch (view.getId()) {
                // Both learn buttons lead to the same screen with the same two keys.
                case R.id.tv_continue_learn:
                case R.id.tv_start_learn:
                    Bundle bundle = new Bundle();
                    bundle.putString("classCode", classCode);
                    bundle.putString("userClassCode", userClassCode);
                    openActivity(ClassInfoActivity.class, bundle, false);
                    break;
                case R.id.tv_more:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("classCode", classCode);
                    bundle2.putString("userClassCode", userClassCode);
                    openActivity(ClassDetailActivity.class, bundle2, false);
                    break;
                case R.id.tv_continue_test:
                    // The test screen gets only userClassCode, and the certificate screen below
                    // gets no Bundle at all.
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("userClassCode", userClassCode);
                    openActivity(CourseTestRegistrationActivity.class, bundle3, false);
                    break;
                case R.id.tv_certificate:
                    openActivity(UserClassCardActivity.class, false);
                    break;
                default:
                    break;
            }
        });

        classsAdapter = new LearnsClasssAdapter(classList);
        recyclerViewRecommend.setHasFixedSize(true);
        recyclerViewRecommend.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerViewRecommend.setAdapter(classsAdapter);
        classsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Recommended rows send the same two keys as the "more" button, with userClassCode set
            // to an empty string.
            ClassListBean dto = classList.get(position);
            String classCode = dto.classCode;
            Bundle bundle = new Bundle();
            bundle.putString("classCode", classCode);
            bundle.putString("userClassCode", "");
            openActivity(ClassDetailActivity.class, bundle, false);
        });

    }

    /**
     * Login state comes from SPUtils.getNoToken being non-empty, while the requests send
     * SPUtils.getToken, a separate stored value.
     */
    private boolean isLogin() {
        return StringUtils.isNotEmpty(SPUtils.getNoToken(mActivity));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from any of the opened activities refetches both
        // lists.
        loadDatas();
    }

    /**
     * Example: if logged in, loadList runs and the empty view is hidden here, though loadList may
     * show it again when its response comes back; if logged out, only the recommendations load and
     * the empty view stays visible.
     */
    private void loadDatas() {
        if (isLogin()) {
            loadList();
        } else {
            loadRecommendList();
        }

        nestedScrollView.setVisibility(isLogin() ? View.GONE : View.VISIBLE);
    }


    private void loadList() {
        // Clearing and notifying before the request removes the old rows at once, so a failed
        // reload leaves an empty list rather than stale data.
        recordsList.clear();
        adapter.notifyDataSetChanged();
        // The loading view is replaced in onNext or onError.
        mStateView.showLoading();
        String token = SPUtils.getToken(mActivity);
        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // recordsList and the views are only changed on the UI thread.
        RetrofitManager.getInstance().getApiService().studyList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<MyClassListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<MyClassListBean> value) {
                        mStateView.showContent();
                        // Three cases fall back to recommendations: an unsuccessful response, null
                        // data, or a null or empty list. Only a non-empty list hides the empty
                        // view.
                        if (value.isIsSuccess()) {
                            if (value.getData() != null) {
                                List<MyClassListBean.RecordsDTO> list = value.getData().list;
                                if (list != null && list.size() > 0) {
                                    recordsList.addAll(list);
                                    nestedScrollView.setVisibility(View.GONE);
                                } else {
                                    nestedScrollView.setVisibility(View.VISIBLE);
                                    loadRecommendList();
                                }
                            } else {
                                nestedScrollView.setVisibility(View.VISIBLE);
                                loadRecommendList();
                            }
                        } else {
                            nestedScrollView.setVisibility(View.VISIBLE);
                            loadRecommendList();
                        }
                        // Runs on every branch, so the adapter shows either the new records or the
                        // list that was cleared earlier.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // recordsList was already cleared before the request, so after an error
                        // only the recommendations can fill the page.
                        mStateView.showContent();
                        nestedScrollView.setVisibility(View.VISIBLE);
                        loadRecommendList();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void loadRecommendList() {
        // The old items are dropped here, but the adapter is not notified until a response or
        // error arrives, and both paths notify.
        classList.clear();
        mStateView.showLoading();
        String token = SPUtils.getToken(mActivity);
        RetrofitManager.getInstance().getApiService().recommendList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<ClassListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<List<ClassListBean>> value) {
                        mStateView.showContent();
                        // Any unsuccessful, null or empty response leaves classList empty, and the
                        // notify below then shows no recommended rows.
                        if (value.isIsSuccess()) {
                            if (value.getData() != null) {
                                List<ClassListBean> list = value.getData();
                                if (list != null && list.size() > 0) {
                                    classList.addAll(list);
                                }
                            }
                        }
                        classsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        classsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected View injectTarget() {
        return layout;
    }


    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; attaching to any other
        // context throws, which stops the fragment from being added there.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach stops the fragment from holding the activity after it
        // is gone.
        mListener = null;
    }
}
