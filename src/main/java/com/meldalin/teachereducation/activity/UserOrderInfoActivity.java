/*
 * Shows one order's details, fetched by its order code, and lets the user copy its codes, cancel
 * it or pay for it. loadData requests the order and fills the views. It also records the copyable
 * codes and shows the bottom buttons only for orders awaiting payment. onViewClicked routes taps
 * to copy, cancel or the payment dialog, and the dialog sets the payType field. The WeChat flow
 * sends a PayReq to the WeChat app and refreshes in onActivityResult. The Alipay flow stores the
 * signed order string in a field, runs payV2 on a worker thread and hands the outcome to mHandler
 * on the main thread. A successful cancel or Alipay payment reloads the details through loadData.
 */
package com.meldalin.teachereducation.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.PriceTextView;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.AliPayBean;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.OrderDetailBean;
import com.meldalin.teachereducation.bean.WXPayBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 订单详情
 */
public class UserOrderInfoActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.iv_info_img)
    ImageView ivgoodsImg;
    @BindView(R.id.tv_info_name)
    TextView tvGoodsName;
    @BindView(R.id.priceview)
    PriceTextView ptGoodsPrice;
    @BindView(R.id.tv_info_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_goods_all_price)
    TextView tvGoodsAllPrice;
    @BindView(R.id.tv_deduction_amount)
    TextView tvDeductionAmount;
    @BindView(R.id.tv_activity_amount)
    TextView tvActivityAmount;
    @BindView(R.id.tv_coupons_amount)
    TextView tvCouponsAmount;
    @BindView(R.id.tv_dc_amount)
    TextView tvDCAmount;
    @BindView(R.id.pt_pay_money)
    PriceTextView ptGPayMoney;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_pay_id)
    TextView tvPayId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    /**
     * Bottom button bar; loadData makes it visible only when the order status is "11".
     */
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    @BindView(R.id.ll_pay_id)
    LinearLayout llPayId;
    @BindView(R.id.ll_class_deduction)
    LinearLayout llClassDeduction;
    @BindView(R.id.ll_class_activity)
    LinearLayout llClassActivity;
    @BindView(R.id.ll_class_coupons)
    LinearLayout llClassCoupons;
    @BindView(R.id.ll_dc)
    LinearLayout llDC;
    @BindView(R.id.tv_copy_payid)
    TextView tvCopyPayId;

    /**
     * Set on each successful detail response and null until then; the views are filled from its
     * orderInfo.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Order code read from the starting intent; loadData, the cancel request and both pay requests
     * send it.
     */
    private String orderCode;
    private CustomDialog dialog;

    /**
     * Values the copy buttons put on the clipboard. They start as "" so a copy before the load
     * succeeds copies an empty string, not null, and loadData resets them to "" when the response
     * lacks the code.
     */
    private String copyOrderId = "";
    private String copyPayId = "";

    // 0：支付宝  1：微信
    private int payType = 0;

    @Override
    protected void initView() {
        // Every server request in this screen uses this value, so the starting intent must carry
        // the "orderCode" extra.
        orderCode = getStringExtra("orderCode");
        tvTitle.setText("订单详情");
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_order_info;
    }

    @Override
    protected void loadData() {
        // The stored token goes with the order code; the request runs on the io scheduler and the
        // callbacks on the main thread so they can update views.
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().orderDetail(token, orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<OrderDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<OrderDetailBean> result) {
                        // A false success flag shows the server message and the empty state; a
                        // true flag with null data or null orderInfo leaves the views untouched.
                        if (result.isIsSuccess()) {
                            orderDetailBean = result.getData();
                            if (orderDetailBean != null) {
                                OrderDetailBean.OrderInfoDTO orderInfo = orderDetailBean.orderInfo;
                                if (orderInfo != null) {
                                    // The default thumbnail box is 104x78 dp; productType "2"
                                    // switches it below to a 68x68 dp square.
                                    int imgw = (int) ScreenUtils.dp2px(104);
                                    int imgh = (int) ScreenUtils.dp2px(78);

                                    // Status mapping: "11" is pending payment in blue and shows
                                    // the buttons, "12" completed in green, "14" cancelled and
                                    // "15" closed in grey. Any other status leaves an empty label
                                    // in a transparent color with the buttons hidden.
                                    String orderType = "";
                                    int orderTypeColor = R.color.transparent;
                                    boolean payShow = false;
                                    if (StringUtils.checkValSames(orderInfo.orderStatus, "11")) {//待付款
                                        orderType = "待付款";
                                        orderTypeColor = R.color.color_0089E9;
                                        payShow = true;
                                    } else if (StringUtils.checkValSames(orderInfo.orderStatus, "12")) {//已完成
                                        orderType = "已完成";
                                        orderTypeColor = R.color.color_00C454;
                                    } else if (StringUtils.checkValSames(orderInfo.orderStatus, "14")) {//已取消
                                        orderType = "已取消";
                                        orderTypeColor = R.color.color_848B9E;
                                    } else if (StringUtils.checkValSames(orderInfo.orderStatus, "15")) {//已关闭
                                        orderType = "已关闭";
                                        orderTypeColor = R.color.color_848B9E;
                                    }
                                    tvOrderType.setText(orderType);
                                    tvOrderType.setTextColor(getResources().getColor(orderTypeColor));
                                    if (StringUtils.checkValSames("2", orderInfo.productType)) {
                                        imgw = (int) ScreenUtils.dp2px(68);
                                        imgh = (int) ScreenUtils.dp2px(68);
                                    }
                                    // The box size is written into the existing layout params
                                    // before the rounded image is loaded, so the image fills the
                                    // chosen size.
                                    ivgoodsImg.getLayoutParams().width = imgw;
                                    ivgoodsImg.getLayoutParams().height = imgh;
                                    ViewUtils.setImageRoundUrl(UserOrderInfoActivity.this, ivgoodsImg, orderInfo.productImgSnapshot);
                                    tvGoodsName.setText(orderInfo.productName);
                                    tvGoodsName.setText(orderInfo.productName);
                                    // The unit price and the goods total both show productAmount.
                                    ptGoodsPrice.setText("¥" + orderInfo.productAmount);
                                    tvGoodsNum.setText("x " + orderInfo.productCount);
                                    // productType "2" shows the quantity line and, further down,
                                    // hides the deduction row; any other type does the reverse.
                                    tvGoodsNum.setVisibility(StringUtils.checkValSames("2", orderInfo.productType) ? View.VISIBLE : View.GONE);
                                    tvGoodsAllPrice.setText("¥" + orderInfo.productAmount);
                                    // The deduction text is shown as the server phrases it, blank
                                    // when absent, while the three discount amounts get a "-¥"
                                    // prefix added here.
                                    tvDeductionAmount.setText(StringUtils.isNotEmpty(orderInfo.promotionAmountRemind) ? orderInfo.promotionAmountRemind : "");
                                    tvActivityAmount.setText("-¥" + orderInfo.activityAmount);
                                    tvCouponsAmount.setText("-¥" + orderInfo.couponAmount);
                                    tvDCAmount.setText("-¥" + orderInfo.dcAmount);
                                    ptGPayMoney.setText("¥" + orderInfo.payAmount);

                                    llClassDeduction.setVisibility(StringUtils.checkValSames("2", orderInfo.productType) ? View.GONE : View.VISIBLE);
                                    // An empty amount is replaced with "0.00" before
                                    // StringUtils.sub, so sub never receives an empty string; each
                                    // discount row shows only when the returned value is above
                                    // zero.
                                    llClassActivity.setVisibility(StringUtils.sub(StringUtils.isNotEmpty(orderInfo.activityAmount) ? orderInfo.activityAmount : "0.00", "0.00") > 0 ? View.VISIBLE : View.GONE);
                                    llClassCoupons.setVisibility(StringUtils.sub(StringUtils.isNotEmpty(orderInfo.couponAmount) ? orderInfo.couponAmount : "0.00", "0.00") > 0 ? View.VISIBLE : View.GONE);
                                    llDC.setVisibility(StringUtils.sub(StringUtils.isNotEmpty(orderInfo.dcAmount) ? orderInfo.dcAmount : "0.00", "0.00") > 0 ? View.VISIBLE : View.GONE);

                                    tvOrderId.setText(orderInfo.orderCode);
                                    // The copy values mirror the displayed codes, except that a
                                    // missing pay trade code becomes "" here and "-" on screen,
                                    // and its copy button is then hidden.
                                    copyOrderId = StringUtils.isNotEmpty(orderInfo.orderCode) ? orderInfo.orderCode : "";
                                    copyPayId = StringUtils.isNotEmpty(orderInfo.payTradeCode) ? orderInfo.payTradeCode : "";
                                    tvCopyPayId.setVisibility(StringUtils.isNotEmpty(orderInfo.payTradeCode) ? View.VISIBLE : View.GONE);
                                    tvPayId.setText(StringUtils.isNotEmpty(orderInfo.payTradeCode) ? orderInfo.payTradeCode : "-");
                                    tvOrderTime.setText(StringUtils.isNotEmpty(orderInfo.createTime) ? orderInfo.createTime : "-");
                                    tvPayTime.setText(StringUtils.isNotEmpty(orderInfo.paymentTime) ? orderInfo.paymentTime : "-");
                                    // This local String shadows the int payType field, so the
                                    // displayed channel name never changes the payment choice.
                                    String payType = StringUtils.isNotEmpty(orderInfo.payChannelName) ? orderInfo.payChannelName : "-";
                                    tvPayType.setText(payType);

                                    // Only status "11" sets payShow, so the bottom bar appears
                                    // only for orders awaiting payment.
                                    llBottomButton.setVisibility(payShow == true ? View.VISIBLE : View.GONE);
                                }
                            }
                        } else {
                            // Both a server failure here and a network error in onError replace
                            // the page with the empty state, in addition to a toast.
                            showToast(result.getMsg());
                            mStateView.showEmpty("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("加载失败，请稍候重试");
                        mStateView.showEmpty("暂无数据");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //取消订单
    private void loadOrderCancel(String orderCode) {
        // Cancel sends a JSON body {"orderCode": code}, while the pay calls pass the code as a
        // separate argument.
        String token = SPUtils.getToken(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderCode", orderCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService().orderCancel(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> result) {
                        if (result.isIsSuccess()) {
                            // Success needs both the flag and non-empty data. The data string
                            // itself becomes the toast, then loadData refreshes the page so it
                            // shows the order's new status.
                            if (StringUtils.isNotEmpty(result.getData())) {
                                showToast(result.getData());
                                loadData();
                            } else {
                                showToast("订单取消失败，请稍候重试");
                            }
                        } else {
                            showToast("订单取消失败，请稍候重试");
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

    //去支付(微信支付)
    public void loadwxPay(String orderCode) {
        // The server returns already signed prepay fields; this method only copies them into a
        // PayReq.
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().wxPay(token, orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<WXPayBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<WXPayBean> result) {
                        if (result.isIsSuccess()) {
                            WXPayBean wxPayBean = result.getData();
                            if (wxPayBean != null) {
                                // The same app id string is used to create the API, to register it
                                // and as payRequest.appId.
                                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID"); //初始化微信api
                                iwxapi.registerApp("YOUR_WX_APP_ID"); //注册appId
                                //调起微信支付,传递参数
                                PayReq payRequest = new PayReq();
                                // The server's field names differ from PayReq's: packageSign feeds
                                // packageValue and paySign feeds sign.
                                payRequest.appId = "YOUR_WX_APP_ID";
                                //appid应用唯一标识
                                payRequest.partnerId = wxPayBean.partnerId;
                                //商户
                                payRequest.prepayId = wxPayBean.prepayId;
                                //预支付交易会话ID
                                payRequest.packageValue = wxPayBean.packageSign;
                                //扩展字段
                                payRequest.nonceStr = wxPayBean.nonceStr;
                                //随机字符串
                                payRequest.timeStamp = wxPayBean.timeStamp;
                                //时间戳
                                payRequest.sign = wxPayBean.paySign;
                                // sendReq only hands the request to the WeChat app and gives no
                                // outcome here; this screen refreshes through onActivityResult
                                // when payType is 1.
                                iwxapi.sendReq(payRequest);
                            }
                        } else {
                            showToast(result.getMsg());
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

    //选择支付类型
    private void showPaymentDialog() {
        // The dialog layout is inflated anew on each opening, so each opening gets a fresh radio
        // group and listener.
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_payment, null);//加载视图
        RadioGroup radioGroup = layoutView.findViewById(R.id.rg_payments);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
        // Checking after the listener is attached fires it, so every opening starts with payType
        // reset to 0, the Alipay choice.
        radioGroup.check(R.id.rb_zfb);
        // The builder result is stored in the dialog field before show, so the click listeners
        // below can dismiss it through that field.
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(layoutView)
                .widthpx(-1)
                .heightpx(-1)
                .setGravity(Gravity.BOTTOM)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Before Alipay, the code checks that some installed activity resolves the
                        // alipays URI; if none does, it only shows a toast and sends no request.
                        // The WeChat branch calls loadwxPay without such a check.
                        if (payType == 0) {
                            Uri uri = Uri.parse("alipays://platformapi/startApp");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            ComponentName componentName = intent.resolveActivity(getPackageManager());
                            if(componentName == null) {
                                Toast.makeText(UserOrderInfoActivity.this, "您还没有安装支付宝", Toast.LENGTH_SHORT).show();
                            } else {
                                loadaliPay(orderCode);
                            }
                        } else {
                            loadwxPay(orderCode);
                        }
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Signed order string from the server; loadaliPay writes it before starting payThread, and
     * payRunnable reads it on that thread.
     */
    private String orderInfo;

    //支付宝支付
    public void loadaliPay(String orderCode) {
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().aliPay(token, orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<AliPayBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<AliPayBean> result) {
                        if (result.isIsSuccess()) {
                            AliPayBean value = result.getData();
                            if (value != null) {
                                // The field is assigned before the thread starts, which is what
                                // makes the string visible to payRunnable.
                                orderInfo = value.orderInfo;
                                // A PayTask is built here only to log the SDK version; the payment
                                // itself happens in payRunnable.
                                LogUtils.e("--Alipay--", "Alipay.version=" + new PayTask(UserOrderInfoActivity.this).getVersion());
                                // payV2 blocks until the user finishes, so it runs on a new thread
                                // instead of the main thread that delivers this callback.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("-onError-", "error=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void showSdkVersion() {
        // Creates a PayTask bound to this activity and asks for its SDK version; the returned
        // string is neither stored nor shown.
        PayTask payTask = new PayTask(this);
        payTask.getVersion();
    }

    /**
     * Runs on the worker thread. It calls payV2 with the loading flag true, then posts the result
     * map to mHandler, because the toast and loadData must run on the main thread.
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            PayTask alipay = new PayTask(UserOrderInfoActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Message code that tags Alipay results; it is the only case mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The field is initialized while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and handleMessage runs there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The unchecked cast relies on payRunnable being the only sender of
                    // SDK_PAY_FLAG, always with a Map<String, String>.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.e("-resultStatus-","resultStatus="+resultStatus+"-"+payResult);
                    // Only "9000" counts as success and reloads the order; any other status just
                    // shows the failure toast.
                    if (StringUtils.checkValSames(resultStatus, "9000")) {
                        Toast.makeText(UserOrderInfoActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        loadData();//重新获取订单数据
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(UserOrderInfoActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * ButterKnife binds all five ids to this single handler, and the switch dispatches by view id.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_copy_orderid, R.id.tv_copy_payid, R.id.tv_go_pay, R.id.tv_order_close})
    public void onViewClicked(View view) {
        // The back arrow finishes the screen, while tv_order_close sends the cancel request and
        // leaves the screen open.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_copy_orderid:
                copyContentToClipboard(copyOrderId, this);
                break;
            case R.id.tv_copy_payid:
                copyContentToClipboard(copyPayId, this);
                break;
            case R.id.tv_go_pay:
                showPaymentDialog();
                break;
            case R.id.tv_order_close:
                loadOrderCancel(orderCode);
                break;
        }
    }

    public void copyContentToClipboard(String copyContent, Context context) {
        // The content goes on the clipboard as plain text under the label "Label"; the toast
        // appears even when the content is empty.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", copyContent);
        clipboardManager.setPrimaryClip(clipData);

        showToast("已复制");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page refreshes only when the result is RESULT_OK and the last dialog choice was
        // WeChat (payType 1); any other result leaves the page unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 微信支付返回 RESULT_OK 时刷新订单
        if (resultCode == RESULT_OK && payType == 1) {
            loadData();
        }
    }
}
