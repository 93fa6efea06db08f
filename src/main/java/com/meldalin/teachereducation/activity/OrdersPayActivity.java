/*
 * Runs a checkout screen that asks the server to price a product, lets the user choose an activity
 * discount, a coupon and how much DC to spend, then submits the order and pays through Alipay or
 * WeChat Pay. loadOrder fills the shared price strings (fPrice, fDeductionAmount, fActivityAmount,
 * fCouponsAmount, fDCAmount, fDC2Price) and the default selections, and updatePayAm derives the DC
 * cap and the payable fAmount from them. Each selection dialog rewrites one of those fields and
 * recomputes. Pressing pay with the agreement box ticked calls loadOrderSubmit, which sends the
 * current selections and branches on the returned payStatus and on payType. The already-paid case,
 * an Alipay 9000 result and a WeChat RESULT_OK all end in loadUserClassCode, which hands the class
 * codes back to the caller and finishes.
 */
package com.meldalin.teachereducation.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.BuyNumberView;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.PriceTextView;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.DialogPayActivitiesAdapter;
import com.meldalin.teachereducation.adapter.DialogPayCouponsAdapter;
import com.meldalin.teachereducation.bean.AliPayBean;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.OrderConfirmationBean;
import com.meldalin.teachereducation.bean.OrderSubmitBean;
import com.meldalin.teachereducation.bean.OrderUserClassCodeBean;
import com.meldalin.teachereducation.bean.WXPayBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 支付
 */
public class OrdersPayActivity extends BaseActivity {
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_payments)
    RadioGroup rgPayments;
    @BindView(R.id.cbox_agreement)
    CheckBox checkBox;
    @BindView(R.id.iv_class_img)
    ImageView ivProductImg;
    @BindView(R.id.tv_class_name)
    TextView tvProductName;
    @BindView(R.id.tv_class_prices)
    PriceTextView ptvPrice;
    @BindView(R.id.tv_goods_price)
    TextView tvProductPrice;
    @BindView(R.id.buy_number_view)
    BuyNumberView buyNumberView;

    /**
     * Promotion deduction row; its label shows the server's promotionAmountRemind text, while the
     * number used in the arithmetic is kept in fDeductionAmount.
     */
    @BindView(R.id.ll_class_deduction)
    LinearLayout llDeduction;
    @BindView(R.id.tv_deduction_amount)
    TextView tvDeductionAmount;
    @BindView(R.id.tv_deduction_amount0)
    TextView tvDeductionAmount0;

    /**
     * Activity row: tvActivityAmount shows the chosen discount and opens the activity dialog on
     * click, and tvActivityAmount0 takes its place when the server lists no activities.
     */
    @BindView(R.id.ll_class_activity)
    LinearLayout llActivity;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_activity_amount)
    TextView tvActivityAmount;
    @BindView(R.id.tv_activity_amount0)
    TextView tvActivityAmount0;

    /**
     * Coupon row, built like the activity row: the clickable amount shows when coupons exist,
     * otherwise the 0 placeholder shows.
     */
    @BindView(R.id.ll_class_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.tv_coupons_name)
    TextView tvCouponsName;
    @BindView(R.id.tv_coupons_amount)
    TextView tvCouponsAmount;
    @BindView(R.id.tv_coupons_amount0)
    TextView tvCouponsAmount0;

    /**
     * DC row: tvDCNum shows the available balance, tvDCAmount shows the yuan value of the DC in
     * use and opens the DC dialog.
     */
    @BindView(R.id.ll_dc)
    LinearLayout llDC;
    @BindView(R.id.tv_dc_num)
    TextView tvDCNum;
    @BindView(R.id.tv_dc_amount)
    TextView tvDCAmount;
    @BindView(R.id.tv_dc_amount0)
    TextView tvDCAmount0;

    /**
     * Both labels show the payable amount from fAmount, held at 0.00 by updatePayAm when fAmount
     * is negative.
     */
    @BindView(R.id.ptv_actual_amount)
    PriceTextView ptvActualAmount;
    @BindView(R.id.tv_actual_amount)
    TextView tvPayAmount;


    /**
     * Product type from the launching intent; the value "2" switches the screen to quantity mode
     * and hides the deduction, coupon and DC rows.
     */
    private String productType;
    private String productCode;
    private String classSpecType;
    private String productName;
    /**
     * Quantity sent with both the confirm and submit requests; it stays 1 unless the picker, shown
     * only for type "2" and bounded to 1..999, changes it.
     */
    private int productCount = 1;
    private OrderConfirmationBean.ProductDTO product;
    private OrderConfirmationBean orderConfirmationBean;
    private OrderConfirmationBean.DcDTO dc;


    /**
     * Amounts are kept as decimal strings and combined through StringUtils arithmetic; fAmount is
     * the payable amount and may go negative when discounts exceed the price.
     */
    private String fAmount = "0.00", fCouponsAmount = "0.00", fDeductionAmount = "0.00";
    /**
     * fDCAmount holds the user's available DC count from dc.dcAvailNum, and fDC2Price the yuan
     * value of one DC, which loadOrder keeps above zero so it can serve as a divisor.
     */
    private String fActivityAmount = "0.00", fDCAmount = "0.00", fPrice = "0.00", fDC2Price = "0.00";
    /**
     * Holds the DC cap as a decimal string: the smaller of fDCAmount and the remaining amount
     * divided by fDC2Price.
     */
    private String fCanDCAmount = "0.00";//可用能量折后金额
    /**
     * Whole-number cap, truncated and never below 0; it bounds the "all" choice and the custom
     * entry in the DC dialog.
     */
    private int iCanDCAmount = 0;//可用DC总数量

    /**
     * Both lists are cleared and refilled on every loadOrder and are handed to the dialog adapters
     * directly.
     */
    private final List<OrderConfirmationBean.ActivitiesDTO> activities = new ArrayList<>();
    private final List<OrderConfirmationBean.CouponsDTO> coupons = new ArrayList<>();

    /**
     * Selections sent with the order; an empty string means none chosen.
     */
    private String selActivityCode = "", selCouponCode = "", selCoupon = "";
    /**
     * Kept within 0..iCanDCAmount by updatePayAm and the DC dialog, and multiplied by fDC2Price
     * for the DC discount.
     */
    private int iSelDC = 0;//选择使用的DC数量

    /**
     * Set only by the payment radio group; loadOrderSubmit uses it to pick the payment path, and
     * onActivityResult uses it to recognise a WeChat return.
     */
    private int payType = 0;//0 支付宝 1微信
    /**
     * DC choice mode: "1" uses none, "2" uses the full cap (the default), "3" uses a custom count.
     */
    private String selDCRBtn = "2";
    /**
     * Set by the submit response and reused by the payment calls, onActivityResult and the Alipay
     * handler.
     */
    private String orderCode;
    /**
     * Taken from the first entry of order_info.userReceives and left unchanged when that list is
     * empty.
     */
    private String userReceiveCode;
    /**
     * Shared by all three dialogs; each opening replaces it, so the button listeners always
     * dismiss the most recent dialog.
     */
    private CustomDialog dialog;
    /**
     * Indexes into coupons and activities; -1 after the user deselects the entry and confirms.
     */
    private int selCouponNum = 0;
    private int selActivitiesNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orders_pay;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    /**
     * Reads the product from the launching intent and wires the payment choice and quantity picker
     * before loadData runs the first confirm request.
     */
    @Override
    protected void initView() {
        tvTitle.setText("订单支付");
        // classSpecType may be absent; loadOrder then omits it, while loadOrderSubmit still adds
        // it as given.
        productCode = getStringExtra("code");
        productType = getStringExtra("type");
        classSpecType = getStringExtra("classSpecType");

        // The listener is registered before check(R.id.rb_zfb), so the initial selection also runs
        // through it and payType stays in step with the checked button.
        rgPayments.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zfb:
                        payType = 0;
                        break;
                    case R.id.rb_wechat:
                        payType = 1;
                        break;
                }
            }
        });
        rgPayments.check(R.id.rb_zfb);

        // Quantity is only editable for type "2"; every other type keeps productCount at 1.
        buyNumberView.setVisibility(StringUtils.checkValSames("2", productType) ? View.VISIBLE : View.GONE);
        buyNumberView.setMinValue(1);
        buyNumberView.setMaxValue(999);
        buyNumberView.setValue(productCount);
        // Each quantity change reloads the whole confirmation, which resets activities and coupons
        // to their first entries and recomputes the DC cap from fresh prices.
        buyNumberView.setOnValueChangeListene(new BuyNumberView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                productCount = value;
                loadOrder();
            }
        });
    }

    /**
     * The first confirm request runs from here; later ones come from quantity changes.
     */
    @Override
    protected void loadData() {
        loadOrder();
    }

    /**
     * 确认订单
     */
    private void loadOrder() {
        // Posts the product, type and quantity to the confirm endpoint, fills the price fields and
        // default selections from the reply, then calls updatePayAm to set the payable amount.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        JsonObject params = new JsonObject();
        params.addProperty("productCode", productCode);
        params.addProperty("productType", productType);
        params.addProperty("productCount", productCount);
        // classSpecType is only sent when non-empty so the request carries no empty spec.
        if (StringUtils.isNotEmpty(classSpecType)) {
            params.addProperty("classSpecType", classSpecType);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (params.toString()));

        RetrofitManager.getInstance().getApiService().orderConfirm(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<OrderConfirmationBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<OrderConfirmationBean> value) {
                        // Content is shown before the success check; the failure branch below
                        // swaps it for the empty state.
                        mStateView.showContent();
                        orderConfirmationBean = value.getData();
                        if (value.isIsSuccess()) {
                            if (orderConfirmationBean != null && orderConfirmationBean.order_info != null) {
                                OrderConfirmationBean.OrderInfoDTO order_info = orderConfirmationBean.order_info;
                                if (order_info.userReceives != null && order_info.userReceives.size() > 0) {
                                    userReceiveCode = order_info.userReceives.get(0).userReceiveCode;
                                }
                                product = order_info.product;
                                if (product != null) {
                                    fPrice = product.productAmount;
                                    productName = product.productName;
                                    tvProductName.setText(product.productName);
                                    ptvPrice.setText("¥" + product.productAmount);
                                    // Course-style products get a 104×78 dp image; product type
                                    // "2" gets a 68 dp square instead.
                                    int iImgHeight = (int) ScreenUtils.dp2px(78);
                                    int iImgWidth = (int) ScreenUtils.dp2px(104);
                                    if (StringUtils.checkValSames("2", product.productType)) {
                                        iImgWidth = iImgHeight = (int) ScreenUtils.dp2px(68);
                                    }
                                    ivProductImg.getLayoutParams().width = iImgWidth;
                                    ivProductImg.getLayoutParams().height = iImgHeight;
                                    ViewUtils.setImageRoundUrl(OrdersPayActivity.this, ivProductImg, product.productImgSnapshot);

                                    // An empty promotionAmount counts as 0.00 so the subtractions
                                    // below always get a number.
                                    fDeductionAmount = StringUtils.isEmpty(product.promotionAmount) ? "0.00" : product.promotionAmount;
                                    tvDeductionAmount.setText(product.promotionAmountRemind);
                                    llDeduction.setVisibility(View.VISIBLE);
                                    tvDeductionAmount.setVisibility(View.VISIBLE);
                                    // The last visibility call decides: the deduction row is
                                    // hidden for type "2", visible otherwise.
                                    llDeduction.setVisibility(StringUtils.checkValSames("2", productType) ? View.GONE : View.VISIBLE);
                                }

                                // Resetting the index before refilling makes the dialog start on
                                // the first activity after every reload.
                                activities.clear();
                                selActivitiesNum = 0;
                                tvActivityName.setText("暂无优惠活动");
                                if (order_info.activities != null && order_info.activities.size() > 0) {
                                    activities.addAll(order_info.activities);

                                    tvActivityAmount0.setVisibility(View.GONE);
                                    tvActivityAmount.setVisibility(View.VISIBLE);
                                    // The first activity is applied automatically; with two
                                    // activities of 10 and 5 yuan, 10 is subtracted until the user
                                    // picks another.
                                    selActivityCode = activities.get(selActivitiesNum).activityCode;
                                    fActivityAmount = activities.get(selActivitiesNum).promotionAmount;
                                    tvActivityAmount.setText("-¥" + activities.get(selActivitiesNum).promotionAmount);
                                    tvActivityName.setText(activities.get(selActivitiesNum).activityName);
                                } else {
                                    selActivityCode = "";
                                    fActivityAmount = "0.00";

                                    tvActivityAmount0.setVisibility(View.VISIBLE);
                                    tvActivityAmount.setVisibility(View.GONE);
                                    tvActivityName.setText("暂无优惠活动");
                                }

                                coupons.clear();
                                selCouponNum = 0;
                                tvCouponsName.setText("暂无可用优惠券");
                                // The coupon row is hidden for type "2", matching updatePayAm
                                // leaving coupons out of that type's amount.
                                llCoupons.setVisibility(StringUtils.checkValSames("2", productType) ? View.GONE : View.VISIBLE);
                                if (order_info.coupons != null && order_info.coupons.size() > 0) {
                                    coupons.addAll(order_info.coupons);

                                    tvCouponsAmount0.setVisibility(View.GONE);
                                    tvCouponsAmount.setVisibility(View.VISIBLE);
                                    // The first coupon is applied automatically and the row label
                                    // shows how many coupons are available rather than the
                                    // coupon's name.
                                    selCouponCode = coupons.get(selCouponNum).couponCode;
                                    selCoupon = coupons.get(selCouponNum).coupon;
                                    fCouponsAmount = coupons.get(selCouponNum).promotionAmount;
                                    tvCouponsAmount.setText("-¥" + coupons.get(selCouponNum).promotionAmount);
                                    tvCouponsName.setText(coupons.size() + "张可用");
                                } else {
                                    selCouponCode = "";
                                    fCouponsAmount = "0.00";

                                    tvCouponsAmount0.setVisibility(View.VISIBLE);
                                    tvCouponsAmount.setVisibility(View.GONE);
                                }

                                dc = order_info.dc;
                                llDC.setVisibility(StringUtils.checkValSames("2", productType) ? View.GONE : View.VISIBLE);
                                if (dc != null) {
                                    // Available DC count, compared against the affordable count to
                                    // find the cap.
                                    fDCAmount = dc.dcAvailNum;
                                    // A missing or non-positive dcConfig2Price falls back to 1.0,
                                    // so one DC is worth one yuan and the division below never
                                    // divides by zero.
                                    fDC2Price = StringUtils.sub(dc.dcConfig2Price, "0.00") > 0d ? dc.dcConfig2Price : "1.0";
                                    // Default label, replaced below when the balance is positive.
                                    tvDCNum.setText("可用余额0个");
                                    if (StringUtils.sub(dc.dcAvailNum, "0.00") > 0d) {
                                        tvDCAmount0.setVisibility(View.GONE);
                                        tvDCAmount.setVisibility(View.VISIBLE);

                                        Spanned spanned = Html.fromHtml("可用余额<font color=\"#0089E9\">" + dc.dcAvailNum + "个</font>");
                                        tvDCNum.setText(spanned);

                                        // Cap by price: (price − deduction − activity − coupon) ÷
                                        // fDC2Price. With 100 − 10 − 5 − 5 = 80 and 0.5 yuan per
                                        // DC this gives 160 DC.
                                        fCanDCAmount = StringUtils.div("" + StringUtils.sub("" + StringUtils.sub("" + StringUtils.sub(fPrice, fDeductionAmount), fActivityAmount), fCouponsAmount), fDC2Price, 2) + "";
                                        // If more DC is available than the price can absorb, the
                                        // price-based cap stays; otherwise the whole balance is
                                        // usable. With 120 available against 160 affordable, the
                                        // cap becomes 120.
                                        if (StringUtils.sub(fDCAmount, fCanDCAmount) > 0d) {

                                        } else {
                                            fCanDCAmount = fDCAmount;
                                        }
                                        // The int cast drops the fraction, so 120.75 becomes 120;
                                        // a negative result counts as 0.
                                        iCanDCAmount = Math.max(0, (int) StringUtils.sub(fCanDCAmount, "0.00"));
                                        // Selecting the full cap here matches the default
                                        // selDCRBtn of "2"; updatePayAm then applies the saved
                                        // choice.
                                        iSelDC = iCanDCAmount;
                                        // Shows the DC value in yuan, e.g. 120 DC × 0.5 = -¥60.00.
                                        tvDCAmount.setText("-¥" + StringUtils.toPrice("" + StringUtils.mul(iSelDC + "", fDC2Price)));
                                        tvDCAmount.setVisibility(View.VISIBLE);
                                        tvDCAmount0.setVisibility(View.GONE);
                                    } else {
                                        tvDCAmount0.setVisibility(View.VISIBLE);
                                        tvDCAmount.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvDCAmount0.setVisibility(View.VISIBLE);
                                    tvDCAmount.setVisibility(View.GONE);
                                }
                                // Recomputes the cap and fAmount with the saved DC choice, and
                                // zeroes DC for type "2".
                                updatePayAm();
                            }
                        } else {
                            // The order's own cope_status message takes priority over the envelope
                            // message.
                            if (orderConfirmationBean != null && orderConfirmationBean.cope_status != null) {
                                showToast(orderConfirmationBean.cope_status.msg);
                            } else {
                                showToast(value.getMsg());
                            }
                            mStateView.showEmpty("暂无数据！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing failure leaves the empty state and a toast.
                        mStateView.showEmpty("暂无数据！");
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交订单
     */
    private void loadOrderSubmit() {
        // Sends the current selections and computed amounts to the submit endpoint, then either
        // completes directly or starts the chosen payment.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        JsonObject params = new JsonObject();
        params.addProperty("productCode", productCode);
        // Sent even when the intent had no classSpecType.
        params.addProperty("classSpecType", classSpecType);
        params.addProperty("productName", productName);
        params.addProperty("productCount", productCount);
        params.addProperty("productType", productType);
        params.addProperty("activityCode", selActivityCode);//活动编码
        params.addProperty("coupon", selCoupon);//优惠券券号
        params.addProperty("couponCode", selCouponCode);//优惠券编码
        // This sends the unrounded fAmount, held at 0.00 when negative like the figure shown on screen.
        params.addProperty("payAmount", StringUtils.sub(fAmount, "0.00") < 0 ? "0.00" : fAmount); // 支付金额
        // DC count is sent as a string and is 0 for type "2", because updatePayAm zeroes iSelDC.
        params.addProperty("payDcAmountCount", iSelDC + ""); // 支付dc数量
        // Fixed order source value for this screen.
        params.addProperty("sourceType", "3");//订单来源
        params.addProperty("userReceiveCode", userReceiveCode);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (params.toString()));

        RetrofitManager.getInstance().getApiService().orderSubmit(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<OrderSubmitBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<OrderSubmitBean> value) {
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            OrderSubmitBean data = value.getData();
                            if (data != null) {
                                orderCode = data.orderCode;
                                // When the server reports the order as already paid, no payment is
                                // started and the class codes are fetched at once.
                                if (data.payStatus) {
                                    loadUserClassCode(orderCode);
                                } else {
                                    if (payType == 0) {
                                        // Checks whether any app handles the alipays scheme before
                                        // asking the server for Alipay data; with none, only a
                                        // toast is shown and the order stays unpaid.
                                        Uri uri = Uri.parse("alipays://platformapi/startApp");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        ComponentName componentName = intent.resolveActivity(getPackageManager());
                                        if (componentName == null) {
                                            Toast.makeText(OrdersPayActivity.this, "您还没有安装支付宝", Toast.LENGTH_SHORT).show();
                                        } else {
                                            loadaliPay(orderCode);
                                        }
                                    } else {
                                        // The WeChat path starts without an install check.
                                        loadwxPay(orderCode);
                                    }
                                }
                            } else {
                                showToast(value.getMsg());
                            }
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading state is cleared so the user can press pay again.
                        mStateView.showContent();
                        showToast("订单提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the class codes for a paid order; on success they are returned to the caller with
     * RESULT_OK and the screen finishes, otherwise the screen stays open with no message.
     */
    private void loadUserClassCode(String orderCode) {
        mStateView.showLoading();
        String token = SPUtils.getToken(this);

        RetrofitManager.getInstance().getApiService().order2ClassCode(token, orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<OrderUserClassCodeBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<OrderUserClassCodeBean> orderBean) {
                        mStateView.showContent();
                        if (orderBean.isIsSuccess() && orderBean.getData() != null) {
                            // Reusing the launching intent returns its original extras to the
                            // caller along with the two codes.
                            Intent intent = getIntent();
                            intent.putExtra("classCode", orderBean.getData().classCode);
                            intent.putExtra("userClassCode", orderBean.getData().userClassCode);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取支付宝支付信息
     */
    public void loadaliPay(String orderCode) {
        // Asks the server for a signed Alipay order string and hands it to the Alipay SDK on a
        // worker thread.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().aliPay(token, orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<AliPayBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<AliPayBean> value) {
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            AliPayBean data = value.getData();
                            if (data != null) {
                                // orderInfo is read by payRunnable on the worker thread, so it
                                // must be set before the thread starts.
                                orderInfo = data.orderInfo;
                                APPID = data.app_id;
                                RSA2_PRIVATE = data.sign;
                                LogUtils.e("--Alipay--", "Alipay.version=" + new PayTask(OrdersPayActivity.this).getVersion());
                                // payV2 blocks until the Alipay flow ends, so it runs off the main
                                // thread and reports back through mHandler.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; no toast is shown.
                        LogUtils.e("-onError-", "error=" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showSdkVersion() {
        PayTask task = new PayTask(this);
        String version = task.getVersion();
    }

    /**
     * 获取微信支付信息
     */
    public void loadwxPay(String orderCode) {
        // Asks the server for WeChat prepay data and sends the payment request to the WeChat app.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().wxPay(token, orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<WXPayBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<WXPayBean> value) {
                        mStateView.showContent();
                        if (value.isIsSuccess()) {
                            WXPayBean data = value.getData();
                            if (data != null) {
                                // The API object is created and registered with the app id before
                                // sendReq.
                                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                PayReq payReq = new PayReq();
                                payReq.appId = "YOUR_WECHAT_APP_ID";
                                // Each PayReq field comes from the server response, with
                                // packageValue taken from packageSign.
                                payReq.partnerId = data.partnerId;
                                payReq.prepayId = data.prepayId;
                                payReq.packageValue = data.packageSign;
                                payReq.nonceStr = data.nonceStr;
                                payReq.timeStamp = data.timeStamp;
                                payReq.sign = data.paySign;
                                // sendReq hands control to WeChat; this screen picks up completion
                                // in onActivityResult.
                                api.sendReq(payReq);
                            }
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 支付回调
     */
    public void loadPayCallback(String orderCode, String paymentType, String traceId) {
        // Reports a payment result to the server with the order code, payment type and trace id;
        // on success it finishes without setting a result, unlike loadUserClassCode.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        JsonObject params = new JsonObject();
        params.addProperty("orderCode", orderCode);
        params.addProperty("paymentType", paymentType);
        params.addProperty("traceId", traceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (params.toString()));

        RetrofitManager.getInstance().getApiService().payCallback(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        mStateView.showContent();
                        // Only the envelope's success flag decides the toast; the returned string
                        // is not read.
                        if (value.isIsSuccess()) {
                            showToast("支付成功");
                            finish();
                        } else {
                            showToast("支付失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 支付金额更改
     */
    public void updatePayAm() {
        // Called after loadOrder and after the activity and coupon dialogs confirm, so the cap
        // follows every change to the price or discounts.
        if (StringUtils.checkValSames("2", productType)) {
            // For product type "2", the payable amount is unit price times quantity minus the
            // activity discount only. The deduction, coupon and DC are left out, which matches
            // their rows being hidden for this type, so no DC is sent with the order either. For
            // example, 30 × 3 − 10 = 80.
            iSelDC = 0;
            fAmount = StringUtils.sub("" + StringUtils.mul(fPrice, productCount + ""), fActivityAmount) + "";
        } else {
            // Same cap formula as loadOrder: (price − deduction − activity − coupon) ÷ fDC2Price,
            // e.g. (100 − 10 − 5 − 15) ÷ 0.5 = 140.
            fCanDCAmount = StringUtils.div("" + StringUtils.sub("" + StringUtils.sub("" + StringUtils.sub(fPrice, fDeductionAmount), fActivityAmount), fCouponsAmount), fDC2Price, 2) + "";
            if (StringUtils.sub(fDCAmount, fCanDCAmount) > 0d) {

            } else {//DC可用金额和能量最大使用量满足，用户所有DC都可用
                fCanDCAmount = fDCAmount;
            }
            // Dividing by 1 to 2 decimals and then casting to int truncates the cap. For example,
            // 40.50 becomes 40. A negative cap counts as 0.
            iCanDCAmount = Math.max(0, (int) StringUtils.div(fCanDCAmount, "1", 2));
            // Every recalculation keeps the last DC choice: none stays 0, all takes the new cap,
            // and a custom count is limited to the new cap.
            iSelDC = StringUtils.checkValSames("1", selDCRBtn) ? 0 : (StringUtils.checkValSames("3", selDCRBtn) ? Math.min(iSelDC, iCanDCAmount) : iCanDCAmount);

            // With a zero cap the DC label is left blank instead of showing -¥0.00.
            if (iCanDCAmount > 0) {
                tvDCAmount.setText("-¥" + StringUtils.toPrice("" + StringUtils.mul(iSelDC + "", fDC2Price)));
            } else {
                tvDCAmount.setText("");
            }
            // Payable amount: price − deduction − activity − coupon − iSelDC × fDC2Price, e.g. 100
            // − 10 − 5 − 5 − 120 × 0.5 = 20. The quantity is not used in this branch.
            fAmount = StringUtils.sub("" + StringUtils.sub("" + StringUtils.sub("" + StringUtils.sub(fPrice, fDeductionAmount), fActivityAmount), fCouponsAmount), "" + StringUtils.mul(iSelDC + "", fDC2Price)) + "";
        }
        // The displayed figure is held at 0.00. fAmount itself keeps any negative value, and the
        // submit request holds payAmount at 0.00.
        if (StringUtils.sub(fAmount, "0.00") < 0) {
            ptvActualAmount.setText("¥0.00");
            tvPayAmount.setText("0.00");
        } else {
            ptvActualAmount.setText("¥" + StringUtils.toPrice(fAmount));
            tvPayAmount.setText(StringUtils.toPrice(fAmount) + "");
        }
    }

    /**
     * Single click handler bound to the title back button, the agreement link, the three discount
     * rows and the pay button.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_payment_agreement, R.id.tv_activity_amount, R.id.tv_coupons_amount, R.id.tv_dc_amount, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_payment_agreement://支付协议
                Bundle bundle = new Bundle();
                bundle.putString("title", "晨光学堂学员协议");
                // Opens a bundled asset page in the in-app web view.
                bundle.putString("url", "file:///android_asset/payagreement.html");
                openActivity(WebCustomActivity.class, bundle, false);
                break;
            case R.id.tv_activity_amount://选择活动
                // The activity and coupon dialogs only open when the server returned entries.
                if (activities.size() > 0) {
                    showSelActivitiesDialog();
                }
                break;
            case R.id.tv_coupons_amount://选择优惠券
                if (coupons.size() > 0) {
                    showSelCouponsDialog();
                }
                break;
            case R.id.tv_dc_amount://选择使用DC
                // The DC dialog opens even with a zero cap; it then offers 0 to 0.
                showSelDCDialog();
                break;
            case R.id.tv_pay:
                // The order is submitted only after the agreement box is ticked.
                if (checkBox.isChecked()) {
                    loadOrderSubmit();
                } else {
                    showToast("请阅读并同意《晨光学堂学员协议》");
                }
                break;
        }
    }

    /**
     * 活动选择
     */
    private void showSelActivitiesDialog() {
        // Bottom sheet listing activities; the user's choice only takes effect when the confirm
        // button is pressed.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_selected_activities, null);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        DialogPayActivitiesAdapter adapter = new DialogPayActivitiesAdapter(activities);
        // The adapter starts on the currently applied activity.
        adapter.setSelectedPosi(selActivitiesNum);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Tapping the highlighted item clears the highlight to -1, so the user can choose
                // no activity at all.
                if (adapter.getSelectedPosi() == position) {
                    adapter.setSelectedPosi(-1);
                } else {
                    adapter.setSelectedPosi(position);
                }
            }
        });

        dialog = new CustomDialog
                .Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(LinearLayout.LayoutParams.MATCH_PARENT)
                .heightpx(LinearLayout.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back button discards the adapter's selection, since only this
                        // confirm handler copies it into selActivitiesNum.
                        selActivitiesNum = adapter.getSelectedPosi();
                        // -1 means the user cleared the choice: the code is emptied and the
                        // discount drops to 0.00.
                        if (selActivitiesNum < 0) {
                            selActivityCode = "";
                            fActivityAmount = "0.00";
                            tvActivityAmount.setText("");
                            tvActivityName.setText("");
                            // updatePayAm also recomputes the DC cap, since a smaller discount
                            // leaves more amount for DC to cover.
                            updatePayAm();
                        } else {
                            OrderConfirmationBean.ActivitiesDTO activity = activities.get(selActivitiesNum);

                            selActivityCode = activity.activityCode;
                            fActivityAmount = activity.promotionAmount;
                            tvActivityAmount.setText("-¥" + activity.promotionAmount);
                            tvActivityName.setText(activity.activityName);
                            updatePayAm();
                        }
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * 优惠券选择
     */
    public void showSelCouponsDialog() {
        // Bottom sheet listing coupons, built the same way as the activity dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_selected_coupons, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        tvTitle.setText("可用优惠券(" + coupons.size() + ")");
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        DialogPayCouponsAdapter adapter = new DialogPayCouponsAdapter(coupons);
        // The adapter starts on the currently applied coupon.
        adapter.setSelectedPosi(selCouponNum);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Tapping the highlighted coupon clears it to -1, meaning no coupon.
                if (adapter.getSelectedPosi() == position) {
                    adapter.setSelectedPosi(-1);
                } else {
                    adapter.setSelectedPosi(position);
                }
            }
        });

        tvTitle.setText("可用优惠券(" + coupons.size() + ")");
        dialog = new CustomDialog
                .Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(LinearLayout.LayoutParams.MATCH_PARENT)
                .heightpx(LinearLayout.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only confirm applies the choice; back leaves the current coupon in
                        // place.
                        selCouponNum = adapter.getSelectedPosi();
                        // -1 clears both the coupon code and the coupon number so neither is sent
                        // with the order.
                        if (selCouponNum < 0) {
                            selCouponCode = "";
                            selCoupon = "";
                            fCouponsAmount = "0";
                            tvCouponsAmount.setText("");
                            updatePayAm();
                        } else {
                            OrderConfirmationBean.CouponsDTO coupon = coupons.get(selCouponNum);

                            selCouponCode = coupon.couponCode;
                            selCoupon = coupon.coupon;
                            fCouponsAmount = coupon.promotionAmount;
                            tvCouponsAmount.setText("-¥" + coupon.promotionAmount);
                            // Recomputing moves the DC cap with the new coupon amount.
                            updatePayAm();
                        }
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    public void showSelDCDialog() {
        // Bottom sheet for choosing how many DC to spend: none, the full cap, or a custom count up
        // to the cap.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_selected_dc, null);
        RadioButton rbYes = view.findViewById(R.id.rb_yes);
        RadioButton rbNot = view.findViewById(R.id.rb_not);
        RadioButton rbCustom = view.findViewById(R.id.rb_custom);
        RadioGroup radioGroup = view.findViewById(R.id.radiogroup);
        RelativeLayout rlEdit = view.findViewById(R.id.rl_edit);
        EditText etDCNum = view.findViewById(R.id.et_dc_num);
        TextView tvYuan = view.findViewById(R.id.tv_yuan);
        TextView tvDCInfo = view.findViewById(R.id.tv_dc_info);
        // Both texts show the cap as it stood when the dialog opened.
        tvDCInfo.setText("本单您可以使用0～" + iCanDCAmount + "个DC能量");
        rbYes.setText("可用DC能量：" + iCanDCAmount + "个");
        // The radio selection is restored from selDCRBtn so the dialog reopens on the last
        // confirmed choice.
        if (StringUtils.checkValSames("2", selDCRBtn)) {
            radioGroup.check(R.id.rb_yes);
            rlEdit.setVisibility(View.GONE);
        } else if (StringUtils.checkValSames("1", selDCRBtn)) {
            radioGroup.check(R.id.rb_not);
            rlEdit.setVisibility(View.GONE);
        } else if (StringUtils.checkValSames("3", selDCRBtn)) {
            radioGroup.check(R.id.rb_custom);
            // A custom choice is shown with the current count in the edit box.
            etDCNum.setText(String.valueOf(iSelDC));
            rlEdit.setVisibility(View.VISIBLE);
        }

        // The count editor is shown only while the custom option is checked.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_custom:
                        rlEdit.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_not:
                    case R.id.rb_yes:
                        rlEdit.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // A one-element array lets the anonymous TextWatcher and the confirm listener share a
        // mutable count.
        int[] iNum = {0};
        etDCNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed values above the cap are replaced by the cap; the setText call re-enters
                // this method with the capped value, which passes, so it does not loop.
                iNum[0] = StringUtils.string2Int(s.toString());
                if (iNum[0] > iCanDCAmount) {
                    iNum[0] = iCanDCAmount;
                    etDCNum.setText(iNum[0] + "");
                }
                // Live preview of the typed count in yuan, e.g. 30 × 0.5 = ¥15.00.
                tvYuan.setText("¥" + StringUtils.toPrice("" + StringUtils.mul(iNum[0] + "", fDC2Price)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog = new CustomDialog
                .Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(LinearLayout.LayoutParams.MATCH_PARENT)
                .heightpx(LinearLayout.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm maps the checked option to selDCRBtn and iSelDC so updatePayAm
                        // keeps the choice on later recalculations.
                        if (rbNot.isChecked()) {
                            selDCRBtn = "1";
                            iSelDC = 0;
                        } else if (rbYes.isChecked()) {
                            selDCRBtn = "2";
                            iSelDC = iCanDCAmount;
                        } else if (rbCustom.isChecked()) {
                            selDCRBtn = "3";
                            iSelDC = iNum[0];
                        }

                        // A zero DC choice leaves the label blank.
                        if (iSelDC > 0) {
                            tvDCAmount.setText("-¥" + StringUtils.toPrice("" + StringUtils.mul(iSelDC + "", fDC2Price)));
                        } else {
                            tvDCAmount.setText("");
                        }
                        // Recomputes the payable amount directly with the same formula as
                        // updatePayAm, since only the DC count changed and the cap still holds.
                        fAmount = StringUtils.sub("" + StringUtils.sub("" + StringUtils.sub("" + StringUtils.sub(fPrice, fDeductionAmount), fActivityAmount), fCouponsAmount), "" + StringUtils.mul(iSelDC + "", fDC2Price)) + "";
                        ptvActualAmount.setText("¥" + StringUtils.toPrice(fAmount));
                        tvPayAmount.setText(StringUtils.toPrice(fAmount) + "");
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * A RESULT_OK return while payType is 1 is treated as a finished WeChat payment and leads to
     * fetching the class codes for orderCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (payType == 1) {// @微信回调
                loadUserClassCode(orderCode);
            }
        }
    }
//==============================支付宝支付================================

    private static final int SDK_PAY_FLAG = 1;

    public String APPID = "";
    public String PID = "";
    public String TARGET_ID = "";
    public String RSA2_PRIVATE = "";
    public String RSA_PRIVATE = "";

    /**
     * orderInfo的获取必须来自服务端；
     */
    private String orderInfo;

    /**
     * Runs on the thread started by loadaliPay; payV2 with true lets the Alipay SDK show its own
     * loading UI and returns the result map when the flow ends.
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(OrdersPayActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // The result map is posted to mHandler so the outcome is handled on the main thread.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };


    @SuppressWarnings("unused")
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (StringUtils.checkValSames(resultStatus, "9000")) {
                        Toast.makeText(OrdersPayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        // Success continues with the class-code request, which returns the result
                        // and finishes the screen.
                        loadUserClassCode(orderCode);
                    } else {
                        // Any other status only shows a failure toast and leaves the screen open.
                        Toast.makeText(OrdersPayActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


}
