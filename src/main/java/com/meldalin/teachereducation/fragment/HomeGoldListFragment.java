/*
 * Loads a server list for the current goldCode and tabKey and shows it in one RecyclerView through
 * HomeSearchAdapter. A click on a row opens a screen chosen by that row's item type. loadData
 * sends goldCode and tabKey to goldPosition, so both setters must be called before it runs;
 * otherwise the request carries null. The response's classList and freeVideoList are merged into
 * allList, which is the same list object given to the adapter in initView. onNext calls
 * searchAdapter, so initView must have run before a response arrives.
 */
package com.meldalin.teachereducation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.ClassDetailActivity;
import com.meldalin.teachereducation.activity.HomePublicInfoActivity;
import com.meldalin.teachereducation.activity.LoginActivity;
import com.meldalin.teachereducation.adapter.HomeSearchAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.HomeClassCommendBean;
import com.meldalin.teachereducation.bean.HomeHotSearchBean;
import com.meldalin.teachereducation.bean.HomeSearchResultBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeGoldListFragment extends BaseFragment {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private final List<HomeHotSearchBean> classList = new ArrayList<>();
    /**
     * Raw list of HomeClassCommendBean rows handed to the adapter at construction; onNext clears
     * and refills it in place and then calls notifyDataSetChanged.
     */
    private final List allList = new ArrayList<>();
    private HomeSearchAdapter searchAdapter;

    /**
     * Request parameters for goldPosition, both read only in loadData.
     */
    private String goldCode;
    private String tabKey;

    /**
     * Keeps the host activity in mActivity, which is used as the layout manager context, the
     * adapter context and the SPUtils context.
     */
    public HomeGoldListFragment(Activity activity) {
        this.mActivity = activity;
    }

    public HomeGoldListFragment() {
    }

    public String getGoldCode() {
        return goldCode;
    }

    public void setGoldCode(String goldCode) {
        this.goldCode = goldCode;
    }

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_hot_class;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        searchAdapter = new HomeSearchAdapter(mActivity, allList);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only HomeClassCommendBean rows respond to clicks; any other element type is
                // ignored.
                List<Object> data = adapter.getData();
                if(data.get(position) instanceof HomeClassCommendBean){
                    int viewType=((HomeClassCommendBean)data.get(position)).getItemType();

                    // Item type 1 opens the class detail with an empty userClassCode. Any other
                    // type, including free-video rows forced to 2 in onNext, goes through the
                    // login check.
                    if(1==viewType){
                        String classCode = ((HomeClassCommendBean) data.get(position)).classCode;
                        Bundle bundle = new Bundle();
                        bundle.putString("classCode", classCode);
                        bundle.putString("userClassCode", "");
                        openActivity(ClassDetailActivity.class, bundle, false);
                    }else {
                        if(isLogin()){
                            String code = ((HomeClassCommendBean) data.get(position)).code;
                            // A null or empty code makes a logged-in click do nothing.
                            if(StringUtils.isNotEmpty(code)){
                                Bundle bundle = new Bundle();
                                bundle.putString("code", code);
                                openActivity(HomePublicInfoActivity.class,bundle,false);
                            }
                        }else{
                            openActivity(LoginActivity.class);
                        }
                    }

                }
            }
        });
    }

    /**
     * The user counts as logged in when SPUtils.getNoToken returns a non-empty string.
     */
    private boolean isLogin(){
        String token = SPUtils.getNoToken(mActivity);
        return StringUtils.isNotEmpty(token);
    }

    @Override
    protected void loadData() {
        // Loading stays on screen until onNext switches to content or empty, or onError switches
        // to empty.
        mStateView.showLoading();
        String token = SPUtils.getToken(mActivity);
        RetrofitManager.getInstance().getApiService().goldPosition(token, goldCode,tabKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<HomeSearchResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseBean<HomeSearchResultBean> value) {
                        mStateView.showContent();
                        // Cleared before the success check, so an unsuccessful response leaves the
                        // list blank after the notify call.
                        allList.clear();
                        if (value.isIsSuccess()) {
                            final HomeSearchResultBean searchResult = value.getData();
                            if(searchResult!=null){
                                List<HomeClassCommendBean> classList=searchResult.classList;
                                List<HomeClassCommendBean> freeVideoList=searchResult.freeVideoList;
                                // sortType "2" puts free videos ahead of classes, and any other
                                // value puts classes first. Example: classList [A,B] and
                                // freeVideoList [V] give [V,A,B] for "2" and [A,B,V] otherwise,
                                // with V.itemType set to 2 in both cases.
                                if (StringUtils.checkValSames("2",searchResult.sortType)) {
                                    if(freeVideoList!=null&&freeVideoList.size()>0){
                                        for (HomeClassCommendBean bean:freeVideoList){
                                            // Forcing type 2 makes these rows take the login path
                                            // in the click handler instead of opening class
                                            // detail.
                                            bean.itemType = 2;
                                            allList.add(bean);
                                        }
                                    }

                                    if(classList!=null&&classList.size()>0){
                                        allList.addAll(classList);
                                    }

                                } else {
                                    if(classList!=null&&classList.size()>0){
                                        allList.addAll(classList);
                                    }
                                    if(freeVideoList!=null&&freeVideoList.size()>0){
                                        for (HomeClassCommendBean bean:freeVideoList){
                                            bean.itemType = 2;
                                            allList.add(bean);
                                        }
                                    }
                                }
                                // When both lists are null or empty, the state view switches back
                                // to empty even though showContent was called at the start of
                                // onNext.
                                if(allList.size()<1){
                                    mStateView.showEmpty();
                                }
                            }else{
                                mStateView.showEmpty();
                            }
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            // The adapter refreshes with the cleared list and the server message
                            // is toasted, while the state view stays on content.
                            searchAdapter.notifyDataSetChanged();
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failure only shows the empty state; allList and the
                        // adapter keep whatever they held before.
                        mStateView.showEmpty();
                    }
                    @Override
                    public void onComplete() {}
                });
    }
}
