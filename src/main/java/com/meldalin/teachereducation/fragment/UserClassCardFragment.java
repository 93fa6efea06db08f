/*
 * Shows the signed-in user's certificates as a vertical list and opens a tapped certificate's
 * image full screen. initView binds the adapter to userCardList, and loadData fills that same list
 * from the certificate endpoint using the stored token, so the adapter has to exist before
 * loadData's response arrives. The type value does not change the request; it only picks which
 * empty-state message appears when there is nothing to show.
 */
package com.meldalin.teachereducation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.PhotosActivity;
import com.meldalin.teachereducation.adapter.UserClassCardAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.UserCardListBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserClassCardFragment extends BaseFragment {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private UserClassCardAdapter adapter;
    /**
     * Selects the empty-state text: 2 picks one message, and any other value, including the
     * default 1, picks the other.
     */
    private int type = 1;
    /**
     * Shared with the adapter as its backing list, so it is changed in place and never reassigned.
     */
    private final List<UserCardListBean> userCardList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_class_card;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        adapter = new UserClassCardAdapter(userCardList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer takes a list of images plus a start index, so the single certificate
                // URL is wrapped in a one-item list and the start index is always 0.
                String certificateUrl = userCardList.get(position).certificateUrl;
                List<String> list = new ArrayList<>();
                list.add(certificateUrl);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                // The cast holds because list was created as an ArrayList just above.
                bundle.putStringArrayList("imageList", (ArrayList<String>) list);
                openActivity(PhotosActivity.class, bundle, false);
            }
        });
    }

    @Override
    protected void loadData() {
        // Cleared before the request so that a reload replaces the earlier results instead of
        // appending to them.
        userCardList.clear();
        String token = SPUtils.getToken(mActivity);
        RetrofitManager.getInstance().getApiService().certificateList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<UserCardListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<UserCardListBean>> value) {
                        // An unsuccessful response and a successful one with null or empty data
                        // both end in the same empty-state message; only a non-empty list is added
                        // and shown.
                        if (value.isIsSuccess()) {
                            if (value.getData() != null && value.getData().size() > 0) {
                                userCardList.addAll(value.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                String empty = type == 2 ? "您还没有获得认证证书，继续努力吧～" : "您还没有获得结业证书，继续努力吧～";
                                mStateView.showEmpty(empty);
                            }
                        } else {
                            String empty = type == 2 ? "您还没有获得认证证书，继续努力吧～" : "您还没有获得结业证书，继续努力吧～";
                            mStateView.showEmpty(empty);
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
