/*
 * Search screen that shows trending topics on load and switches to a result list when the user
 * submits a query from the keyboard. A text watcher copies the typed text into keyWords, and the
 * editor-action listener reads that field, falling back to the optional topic extra when it is
 * empty. loadSearchList merges the class and free-video lists of one response into allList, which
 * backs the result adapter. Tapping a row in either list opens class details directly, or opens
 * public-info details only when logged in and the login screen otherwise. rlHotSearch and rlSearch
 * are switched as a pair so only one list area shows at a time.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.HomeHotSearchAdapter;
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

public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rl_hot_search)
    RelativeLayout rlHotSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.layout)
    FrameLayout layout;
    private HomeHotSearchAdapter homeHotSearchAdapter;
    /**
     * Created once and refilled in place by loadHotList, then the adapter is notified; the
     * reference is never replaced.
     */
    private final List<HomeHotSearchBean> hotList = new ArrayList<>();
    private HomeSearchAdapter searchAdapter;
    /**
     * Raw list of HomeClassCommendBean rows from both parts of a search response; the result click
     * listener reads each item as HomeClassCommendBean.
     */
    private final List allList = new ArrayList();
    /**
     * Latest text of the search box, rewritten on every text change and reset by the clear button;
     * null until the first edit.
     */
    private String keyWords;
    /**
     * Optional intent extra used as the box hint and as the query when Enter is pressed on an
     * empty box.
     */
    private String topic;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initView() {
        topic = getStringExtra("topic");
        // topic may be null or empty, in which case the hint is an empty string.
        etSearch.setHint((StringUtils.isNotEmpty(topic)) ? topic : "");

        rvHot.setHasFixedSize(true);
        rvHot.setLayoutManager(new LinearLayoutManager(this));
        homeHotSearchAdapter = new HomeHotSearchAdapter(hotList);
        rvHot.setAdapter(homeHotSearchAdapter);
        homeHotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<HomeHotSearchBean> list = adapter.getData();
                // Only the position reported by the click is read; the cast to HomeHotSearchBean
                // comes from the typed list declaration.
                if (list.get(position) instanceof HomeHotSearchBean) {
                    final String relationCode = list.get(position).relationCode;
                    // relationType "1" opens class details without a login check; any other value
                    // goes through the login branch.
                    if (StringUtils.checkValSames("1", list.get(position).relationType)) {
                        if (StringUtils.isNotEmpty(relationCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("classCode", relationCode);
                            // Opened from search, so there is no user-specific class code and an
                            // empty string is passed.
                            bundle.putString("userClassCode", "");
                            openActivity(ClassDetailActivity.class, bundle, false);
                        }
                    } else {
                        // When logged out, the login screen opens instead; this code does not
                        // reopen the tapped topic afterwards.
                        if (isLogin()) {
                            if (StringUtils.isNotEmpty(relationCode)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("code", relationCode);
                                openActivity(HomePublicInfoActivity.class, bundle, false);
                            }
                        } else {
                            openActivity(LoginActivity.class, false);
                        }
                    }
                }
            }
        });

        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new HomeSearchAdapter(this, allList);
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<HomeClassCommendBean> list = adapter.getData();
                if (list.get(position) instanceof HomeClassCommendBean) {
                    // Free-video rows get itemType 2 in loadSearchList, so they always take the
                    // else branch; rows whose type is 1 open class details.
                    if (1 == list.get(position).getItemType()) {
                        String classCode = list.get(position).classCode;
                        Bundle bundle = new Bundle();
                        bundle.putString("classCode", classCode);
                        bundle.putString("userClassCode", "");
                        openActivity(ClassDetailActivity.class, bundle, false);
                    } else {
                        if (isLogin()) {
                            // Public-info items need both a login and a non-empty code; an empty
                            // code makes the tap do nothing.
                            String code = list.get(position).code;
                            if (StringUtils.isNotEmpty(code)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("code", code);
                                openActivity(HomePublicInfoActivity.class, bundle, false);
                            }
                        } else {
                            openActivity(LoginActivity.class, false);
                        }
                    }
                }
            }
        });

        // Search action, plain text and a single line are set in code, so the keyboard shows a
        // search key and Enter cannot insert a newline.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        etSearch.setSingleLine(true);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL covers a hardware Enter key, IME_ACTION_SEARCH the soft keyboard's
                // search button.
                boolean isEnter = actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH;
                // A soft-keyboard search action arrives first without a KeyEvent. Returning false
                // for it lets the platform send Enter key events, which come back here with one.
                if (isEnter && keyEvent != null) {
                    // Example: typing "math" leaves keyWords as "math" and searches it. With an
                    // empty box and topic "art", the box is set to "art", which also fires the
                    // watcher, and "art" is searched.
                    if (StringUtils.isNotEmpty(keyWords)) {
                        loadSearchList();
                        rlHotSearch.setVisibility(View.GONE);
                        rlSearch.setVisibility(View.VISIBLE);
                    } else {
                        // An empty query falls back to the suggested topic
                        if (StringUtils.isNotEmpty(topic)) {
                            keyWords = topic;
                            etSearch.setText(keyWords);
                            loadSearchList();
                            rlHotSearch.setVisibility(View.GONE);
                            rlSearch.setVisibility(View.VISIBLE);
                        }
                    }
                    // The event is consumed even when both keyWords and topic are empty, in which
                    // case the screen stays unchanged.
                    return true;
                }

                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every edit, including setText calls made by this class, so keyWords
                // follows programmatic changes too.
                keyWords = s.toString();
                if (StringUtils.isNotEmpty(keyWords))
                    ivClearText.setVisibility(View.VISIBLE);
                else
                    ivClearText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The hot-topic area is shown at start; the result area's first visibility comes from the
        // layout file.
        rlHotSearch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        // Only the hot list is fetched on load; search runs only on a keyboard action.
        loadHotList(1);
    }

    private void loadHotList(final int refreshModel) {
        // The loading state stays until onNext or onError replaces it.
        mStateView.showLoading();
        final String token = SPUtils.getToken(this);
        RetrofitManager.getInstance()
                .getApiService()
                .trendingTopicList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<HomeHotSearchBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<HomeHotSearchBean>> hotTopicBean) {
                        mStateView.showContent();
                        // Cleared on every response; on success with a null or empty list, the
                        // empty state replaces the content shown just above.
                        hotList.clear();
                        if (hotTopicBean.isIsSuccess()) {
                            List<HomeHotSearchBean> list = hotTopicBean.getData();
                            if (list != null && list.size() > 0) {
                                hotList.addAll(list);
                            } else {
                                mStateView.showEmpty();
                            }
                            homeHotSearchAdapter.notifyDataSetChanged();
                        } else {
                            // On a failed response the server message is toasted and the adapter
                            // is not notified.
                            showToast(hotTopicBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows the empty state and a fixed toast; the hot list is
                        // not touched here.
                        mStateView.showEmpty();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadSearchList() {
        // Search shares mStateView with the hot list, so its loading and empty states cover the
        // same screen.
        mStateView.showLoading();
        final String token = SPUtils.getToken(this);
        RetrofitManager.getInstance()
                .getApiService()
                .search(token, keyWords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<HomeSearchResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<HomeSearchResultBean> homeSearchResultBeanBaseBean) {
                        mStateView.showContent();
                        // Cleared before the success check, as in loadHotList; a failed search
                        // shows a toast and refreshes the adapter to the cleared list.
                        allList.clear();
                        if (homeSearchResultBeanBaseBean.isIsSuccess()) {
                            HomeSearchResultBean bean = homeSearchResultBeanBaseBean.getData();
                            if (bean != null) {
                                List<HomeClassCommendBean> classList = bean.classList;
                                // Either list may be null or empty; each is checked before use, so
                                // one part can be missing without the other.
                                List<HomeClassCommendBean> freeVideoList = bean.freeVideoList;
                                // sortType "2" lists free videos before classes
                                if (StringUtils.checkValSames("2", bean.sortType)) {
                                    if (freeVideoList != null && freeVideoList.size() > 0) {
                                        for (HomeClassCommendBean homeClassCommendBean : freeVideoList) {
                                            // Tagging free videos as type 2 sends their taps to
                                            // the public-info branch of the result click listener.
                                            homeClassCommendBean.itemType = 2;
                                            allList.add(homeClassCommendBean);
                                        }
                                    }
                                    // Example: sortType "2", freeVideoList [a, b], classList [c]
                                    // gives allList a, b, c; any other sortType gives c, a, b.
                                    if (classList != null && classList.size() > 0)
                                        allList.addAll(classList);
                                } else {
                                    if (classList != null && classList.size() > 0)
                                        allList.addAll(classList);
                                    if (freeVideoList != null && freeVideoList.size() > 0) {
                                        for (HomeClassCommendBean homeClassCommendBean : freeVideoList) {
                                            homeClassCommendBean.itemType = 2;
                                            allList.add(homeClassCommendBean);
                                        }
                                    }
                                }
                                // When both lists are empty after a successful response, the empty
                                // state shows a fixed message instead of the content.
                                if (allList.size() > 0) {
                                    mStateView.showContent();
                                } else {
                                    mStateView.showEmpty("暂无数据～");
                                }
                            } else {
                                // A success with null data shows the plain empty state, and the
                                // adapter is then refreshed to the cleared list.
                                mStateView.showEmpty();
                            }
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            searchAdapter.notifyDataSetChanged();
                            showToast(homeSearchResultBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the hot-list error path, the result list is cleared and redrawn,
                        // so no stale results stay visible.
                        allList.clear();
                        searchAdapter.notifyDataSetChanged();
                        mStateView.showEmpty();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * ButterKnife binds this one handler to both the back text and the clear icon, and the switch
     * tells them apart by view id.
     */
    @OnClick({R.id.tv_back, R.id.iv_clear_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_text:
                etSearch.setText("");
                // setText above already fires the watcher, which sets keyWords; setting it here as
                // well keeps it empty whatever the watcher reads.
                keyWords = "";
                ivClearText.setVisibility(View.GONE);
                // Clearing returns to the hot-topic area and hides results; the result list itself
                // stays filled until the next search.
                rlHotSearch.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                // Back only closes this activity; no state is saved.
                finish();
                break;
        }
    }
}
