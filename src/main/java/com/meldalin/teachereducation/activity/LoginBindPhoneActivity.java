/*
 * Links a phone number to the third-party login id passed in the "thirdId" extra, then signs the
 * user in. Tapping the code button checks the phone number and opens an image-captcha dialog. The
 * captcha URLs use a key made once per screen plus a fresh timestamp. Submitting the captcha text
 * requests an SMS code with that text and the same key. On success, a 60-second countdown locks
 * the button. The login button checks the inputs and posts the phone, the SMS code and thirdId. On
 * success it writes the returned session into preferences and closes the screen.
 */
package com.meldalin.teachereducation.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.Validator;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.LoginBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginBindPhoneActivity extends BaseActivity {
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * key is created once in initView and goes into every captcha URL and the SMS-code request.
     * code holds the captcha text typed in the dialog. thirdId comes from the launching intent and
     * is sent only in the login body.
     */
    private String key, ts, code, thirdId;
    private CustomDialog dialog;
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        ScreenUtils.setStatusBarTransparent(this);
        // The key must exist before showImgVerify builds its first captcha URL. It stays fixed for
        // the life of this screen, while each image refresh changes only ts.
        key = UUID.randomUUID().toString();
        thirdId = getStringExtra("thirdId");
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the phone field holds at least one
                // character.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                upLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                upLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the background changes here; tvLogin stays clickable, so the checks in onViewClicked
     * are what stop an empty submit. For example, a filled phone with an empty code field gives
     * the 30 drawable.
     */
    public void upLoginBtn() {
        boolean isEnable = StringUtils.isNotEmpty(etPhone.getText().toString()) && StringUtils.isNotEmpty(etPass.getText().toString());
        tvLogin.setBackground(getResources().getDrawable(
                isEnable ? R.drawable.ic_radius24_button_blue : R.drawable.ic_radius24_button_blue_30));
    }

    /**
     * 加载验证码
     */
    private void loadMoblieCode(String mobileType) {
        // The code field must already hold the captcha text from the dialog, because it is sent
        // together with key so both belong to the same captcha.
        RetrofitManager.getInstance().getApiService().getMobileCode(code, key, etPhone.getText().toString(), mobileType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        // The countdown starts only when the server reports success. On failure
                        // the server's message is shown and the code button stays usable.
                        if (value.isIsSuccess()) {
                            showToast("短息发送中");
                            setCountDownTimer();
                        } else {
                            showToast(value.getMsg());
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

    /**
     * 登录
     */
    private void login() {
        // The body carries the phone and the SMS code from etPass, with grantType "thirdId",
        // mobileType "bind" and bindMobile true. This pairs the number with thirdId in a single
        // login call.
        JsonObject obj = new JsonObject();
        obj.addProperty("grantType", "thirdId");
        obj.addProperty("mobile", etPhone.getText().toString());
        obj.addProperty("mobileCode", etPass.getText().toString());
        obj.addProperty("mobileType", "bind");
        obj.addProperty("bindMobile", true);
        obj.addProperty("thirdId", thirdId);
        obj.addProperty("typeId", 1);
        // The JSON object is serialized to text and sent with a JSON UTF-8 media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        RetrofitManager.getInstance().getApiService().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<LoginBean> value) {
                        if (value.isIsSuccess()) {
                            // A success reply with null data neither saves anything nor closes the
                            // screen, and no message is shown.
                            if (value.getData() != null) {
                                initSP(value);
                                finish();
                            }
                        } else {
                            showToast(value.getMsg());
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

    private void initSP(BaseBean<LoginBean> bean) {
        LoginBean data = bean.getData();
        // The USER store is cleared first, so no key from an earlier session survives beside the
        // new values.
        SPUtils.clear(getApplicationContext(), "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "account", data.account, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "avatar", data.avatar, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "expiration", data.expiration, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "expire", data.expire, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "refreshToken", data.refreshToken, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "token", data.token, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "name", data.name, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "tokenType", data.tokenType, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "userId", data.userId, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "userType", data.userType, "com.meldalin.teachereducation.USER");
        // The typed phone goes into a separate NAME store, which the clear above does not touch.
        // Note that account in the USER store comes from the server's data.
        SPUtils.put(getApplicationContext(), "account", etPhone.getText().toString(), "com.meldalin.teachereducation.NAME");

    }

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.iv_clear, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                etPhone.getText().clear();
                // Clearing the text also fires the phone watcher, which hides this icon and runs
                // upLoginBtn again.
                tvLogin.setBackground(getResources().getDrawable(R.drawable.ic_radius24_button_blue_30));
                break;
            case R.id.tv_code:
                // These are the same phone checks that login uses, so the captcha dialog opens
                // only for a non-empty number that Validator accepts.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("手机号不能为空");
                    return;
                }
                if (!Validator.isMobile(etPhone.getText().toString())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                showImgVerify();
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("手机号不能为空");
                    return;
                }
                if (!Validator.isMobile(etPhone.getText().toString())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // etPass holds the SMS code, not a password, which is why its empty message asks
                // for the code.
                if (TextUtils.isEmpty(etPass.getText().toString())) {
                    showToast("验证码不能为空");
                    return;
                }
                login();
                break;
        }
    }

    /**
     * 显示图片验证码
     */
    private void showImgVerify() {
        // A new view and dialog are built on every tap. The dialog is stored in the field so the
        // button listeners below can dismiss it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_img_verify, null);
        ImageView imageView = view.findViewById(R.id.iv_verify);
        EditText etCode = view.findViewById(R.id.et_code);
        ViewUtils.setHeader(this, imageView, getImgUrl(), R.mipmap.img_loading);
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-2)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_verify, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap calls getImgUrl again, which makes a new ts and so a new URL,
                        // while key stays the same.
                        ViewUtils.setHeader(LoginBindPhoneActivity.this, imageView, getImgUrl(), R.mipmap.img_loading);
                    }
                })
                .addViewOnclick(R.id.tv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_up, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is saved into the code field before loadMoblieCode reads it.
                        // Empty input keeps the dialog open and shows a toast.
                        code = etCode.getText().toString();
                        if (StringUtils.isNotEmpty(code)) {
                            loadMoblieCode("bind");
                            // The dialog closes as soon as the request starts, before its result
                            // arrives. A rejected captcha means tapping the code button again for
                            // a new dialog.
                            dialog.dismiss();
                        } else {
                            showToast("请输入验证码");
                        }
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * 获取验证码url
     */
    public String getImgUrl() {
        // ts joins the current time in milliseconds with a random number from 0 to 999999999 as
        // decimal strings. For example, time 5000 and random 42 give "500042", so each call yields
        // a different URL.
        ts = String.valueOf(new Date().getTime()) + new Random().nextInt(1000000000);
        // key is a UUID and ts is digits only, so both go into the query string without escaping.
        String url = RetrofitManager.getBaseUrl() + String.format("/api/oauth/anno/captcha?key=%s&ts=%s", key, ts);
        return url;
    }

    private void setCountDownTimer() {
        // The countdown runs 60000 ms with a tick every 1000 ms. The button stays disabled and
        // unclickable until onFinish restores it.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A failure while updating the view is logged instead of ending the countdown
                // callback with an exception.
                try {
                    tvCode.setClickable(false);
                    // Integer division floors the value: 59400 ms left shows 59, so the label runs
                    // down from about 59 rather than 60.
                    long num = (millisUntilFinished / 1000);
                    // Html.fromHtml turns each &nbsp; into a non-breaking space, padding the
                    // number on both sides, as in " 59 s".
                    tvCode.setText(Html.fromHtml("&nbsp;" + num + "&nbsp;s"));
                    tvCode.setEnabled(false);
                } catch (Exception e) {
                    LogUtils.e("tv-", e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                tvCode.setClickable(true);
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
            }
        }.start();
    }
}
