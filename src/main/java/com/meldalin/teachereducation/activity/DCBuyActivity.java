/*
 * Shows the DC energy combos the user can buy in a three-column grid, shows the user's available
 * DC balance, and opens the payment screen for the chosen combo. BaseActivity calls initView,
 * which wires the grid, the item taps and the agreement checkbox. It then calls loadData, which
 * fetches the combos and the balance in one request. The adapter holds the selected combo code: it
 * is set to the first combo when the list arrives and replaced on each tap, and the buy button
 * reads it back from the adapter. listDCQuery is shared by the adapter and the tap handler, so a
 * tapped position indexes the same list.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UserDCQueryAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.UserDCAvailBean;
import com.meldalin.teachereducation.bean.UserDCQueryBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述:DC能量充值
 */
public class DCBuyActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_dc_num)
    TextView tvDCNum;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.cbox_agreement)
    CheckBox checkBox;
    @BindView(R.id.tv_dc_buy)
    TextView tvDCBuy;

    private UserDCQueryAdapter adapter;
    /**
     * Backing list handed to the adapter by reference. It is cleared and refilled in place, never
     * reassigned, so the adapter keeps reading the same list object.
     */
    private final List<UserDCQueryBean.CombosDTO> listDCQuery = new LinkedList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_dc;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("DC能量充值");
        tvTitleRight.setText("查看明细");
        tvTitleRight.setVisibility(View.VISIBLE);
        // Placeholder balance, shown until the combo request returns a value.
        tvDCNum.setText("0");

        adapter = new UserDCQueryAdapter(listDCQuery);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);
        rvList.setFocusableInTouchMode(false);
        rvList.requestFocus();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseadapter, View view, int position) {
                // The position comes from the adapter over this same list, so get(position) is the
                // tapped combo. Its code becomes the adapter's selection, and a full rebind lets
                // every cell redraw against the new selected code.
                UserDCQueryBean.CombosDTO dto = listDCQuery.get(position);
                adapter.setDcComboCode(dto.dcComboCode);
                adapter.notifyDataSetChanged();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the buy button's background follows the checkbox; the tv_dc_buy click
                // handler does not read the box state.
                tvDCBuy.setBackgroundResource(isChecked ? R.drawable.ic_radius24_button_blue : R.drawable.ic_radius24_button_blue_30);
            }
        });
        // Checking the box after the listener is attached means a change from unchecked runs the
        // listener once and paints the button in its active background.
        checkBox.setChecked(true);
    }

    @Override
    protected void loadData() {
        // One request fills both the combo grid and the balance.
        loadDCQuery();
    }

    @OnClick({R.id.iv_title_left, R.id.tv_title_right, R.id.tv_dc_buy, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                openActivity(DCInfoActivity.class, false);
                break;
            case R.id.tv_dc_buy:
                // Nothing happens while the adapter holds no selected code.
                if (StringUtils.isNotEmpty(adapter.getDcComboCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", adapter.getDcComboCode());
                    // The payment screen receives the combo code under "code" and a fixed "2"
                    // under "type", both as strings.
                    bundle.putString("type", "2");
                    openActivity(OrdersPayActivity.class, bundle, false);
                }
                break;
            case R.id.tv_user_agreement:
                showToast("协议");
                break;
        }
    }

    //DC余额
    private void loadDCInfo() {
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().myDCInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserDCAvailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<UserDCAvailBean> value) {
                        if (value.isIsSuccess()) {
                            String dcNum = value.getData() != null && StringUtils.isNotEmpty(value.getData().avail) ? value.getData().avail : "0";
                            tvDCNum.setText(dcNum);
                        } else showToast(value.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //DC能量商品
    private void loadDCQuery() {
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().myDCQuery(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserDCQueryBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<UserDCQueryBean> value) {
                        if (value.isIsSuccess()) {
                            UserDCQueryBean data = value.getData();
                            List<UserDCQueryBean.CombosDTO> combos = data.combos;
                            UserDCQueryBean.UserDcDTO userDc = data.userDc;
                            // A missing or empty combo list leaves the previous grid and selection
                            // as they were, while the balance below is still updated.
                            if (combos != null && combos.size() > 0) {
                                listDCQuery.clear();
                                listDCQuery.addAll(combos);
                                // Preselecting the first combo lets the buy button work without a
                                // tap. For example, with combos [A, B, C] the selection is A's
                                // code until the user taps B or C.
                                UserDCQueryBean.CombosDTO dto = listDCQuery.get(0);
                                adapter.setDcComboCode(dto.dcComboCode);
                                adapter.notifyDataSetChanged();
                            }
                            // Falls back to "0" when userDc is absent or its avail string is
                            // empty; avail is shown as received, without parsing it as a number.
                            String dcNum = userDc != null && StringUtils.isNotEmpty(userDc.avail) ? userDc.avail : "0";
                            tvDCNum.setText(dcNum);
                        } else showToast(value.getMsg());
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
