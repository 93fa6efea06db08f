/*
 * Shows the signed-in user's saved addresses and lets the user flip an address's default flag,
 * open it for editing, delete it, or start a new one. Every server call carries the token read
 * through SPUtils. A successful toggle or delete calls loadList, which empties addressList and
 * fetches it again. loadList also runs on every onResume, so coming back from the edit screen
 * refreshes the rows. The edit screen gets tag 2 plus the row's fields, while the add button sends
 * tag 1 alone.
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
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UserAddressAdapter;
import com.meldalin.teachereducation.bean.AddressListBean;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserAddressListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    FrameLayout layout;

    @BindView(R.id.tv_bottom_desc)
    TextView tvBottomDesc;

    private UserAddressAdapter adapter;
    /**
     * The list is final and only cleared and refilled in place, never reassigned, so the instance
     * handed to the adapter in initView stays the one this activity edits; each change is followed
     * by notifyDataSetChanged.
     */
    private final List<AddressListBean> addressList = new ArrayList<>();

    @Override
    protected void initView() {
        tvTitle.setText("地址管理");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAddressAdapter(addressList);
        recyclerView.setAdapter(adapter);

        // adapter 内部点击事件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is used directly as an index into addressList, so it relies on the
            // adapter rows matching the list order.
            switch (view.getId()) {
                case R.id.img_deft:
                    loadSetDeft(position);
                    break;
                case R.id.tv_update:
                    Bundle bundle = new Bundle();
                    // Tag 2 together with the row's id and fields marks an edit; the add button
                    // sends tag 1 with no fields.
                    bundle.putInt("tag", 2);
                    bundle.putString("id", addressList.get(position).id);
                    bundle.putString("address", addressList.get(position).address);
                    bundle.putString("location", addressList.get(position).location);
                    bundle.putString("mobile", addressList.get(position).mobile);
                    bundle.putString("receiveName", addressList.get(position).receiveName);
                    bundle.putString("useDefault", addressList.get(position).useDefault);
                    openActivity(UserUpdateAddressActivity.class, bundle, false);
                    break;
                case R.id.tv_delete:
                    loadDelDate(position);
                    break;
            }
        });
    }

    private void loadSetDeft(int position) {
        String id = addressList.get(position).id;
        int useDefault;

        // useDefault is held as a string, so a row whose flag matches "1" sends 0 and any other
        // row sends 1, making the icon a toggle; for example a default row sends {"id": its id,
        // "useDefault": 0}.
        if (StringUtils.checkValSames(addressList.get(position).useDefault, "1")) {
            // 等于1 改成 0
            useDefault = 0;

        } else {
            // 等于0 改成 1
            useDefault = 1;

        }

        String token = SPUtils.getToken(this);

        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("useDefault", useDefault);
        // The body is a JSON object whose useDefault is a number, not the string form the list row
        // holds.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

        // The request runs on the io scheduler and its callbacks on the main thread, so onNext can
        // show toasts and rebuild the list.
        RetrofitManager.getInstance().getApiService()
                .setAddressDef(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> response) {
                        if (response.isIsSuccess()) {
                            showToast("修改成功");
                            // The list is fetched again instead of editing the row locally, so
                            // every row shows the default flags the server now holds.
                            loadList();
                        } else {
                            showToast("修改失败");
                        }
                    }

                    // A network error only ends the stream: no toast is shown and the list stays
                    // as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes the address at the given position by its id, with no confirmation step; on success
     * the whole list is fetched again.
     */
    private void loadDelDate(int position) {
        String id = addressList.get(position).id;

        String token = SPUtils.getToken(this);

        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

        RetrofitManager.getInstance().getApiService()
                .removeAddress(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> response) {
                        if (response.isIsSuccess()) {
                            showToast("删除成功");
                            loadList();
                        } else {
                            showToast("删除失败，请稍候重试！");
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

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_address_list;
    }

    /**
     * Left empty because onResume performs the first load and every later one.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and on each return to the front, such as after saving on the edit
        // screen.
        loadList();
    }

    private void loadList() {
        // The rows are cleared and the loading view shown before the request, so if the request
        // fails the screen stays empty instead of showing stale rows.
        addressList.clear();
        adapter.notifyDataSetChanged();
        mStateView.showLoading();

        String token = SPUtils.getToken(this);

        RetrofitManager.getInstance().getApiService()
                .addressList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<AddressListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<AddressListBean>> response) {

                        // The state view is switched to content first, then either hidden when
                        // rows arrive or switched to the empty message.
                        mStateView.showContent();
                        if (response.isIsSuccess()) {
                            List<AddressListBean> data = response.getData();
                            if (data != null && data.size() > 0) {
                                addressList.addAll(data);
                                // With rows the state view is hidden and the bottom text shown; an
                                // empty result, a failed response and an error all hide the bottom
                                // text and show the empty message.
                                mStateView.setVisibility(View.GONE);
                                tvBottomDesc.setVisibility(View.VISIBLE);
                            } else {
                                tvBottomDesc.setVisibility(View.GONE);
                                mStateView.showEmpty("暂无数据");
                            }
                        } else {
                            showToast(response.getMsg());
                            tvBottomDesc.setVisibility(View.GONE);
                            mStateView.showEmpty("暂无数据");
                        }
                        // The adapter is notified once, after whichever branch has filled or left
                        // the list.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("加载失败，请稍候重试！");
                        tvBottomDesc.setVisibility(View.GONE);
                        mStateView.showEmpty("暂无数据");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick({R.id.iv_title_left, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            // Adding opens the same edit screen as updating, told apart only by tag 1.
            case R.id.tv_add:
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                openActivity(UserUpdateAddressActivity.class, bundle, false);
                break;
        }
    }
}
