/*
 * Runs a login screen with an SMS-code form and a password form, switched by toggling which of two
 * layouts is visible, plus a WeChat sign-in. Text watchers and the agreement checkbox feed
 * upLoginBtn, which only restyles the active login button. The SMS path runs tv_code, then the
 * image-captcha dialog, then loadMoblieCode, then a 60-second countdown. The per-instance key ties
 * the captcha image to the code request. All three login methods post JSON with a different
 * grantType to the same login call. A successful reply with data goes through initSP, which stores
 * the session and sets the push alias, and then the activity finishes.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Fields marked BindView are filled by ButterKnife. onViewClicked handles every clickable id
 * listed in its OnClick annotation.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.layout)
    RelativeLayout layout;
    /**
     * These are the two form containers. Their visibility decides which field pair upLoginBtn
     * checks and which form is on screen.
     */
    @BindView(R.id.ll_msg_login)
    LinearLayout llMsgLogin;
    @BindView(R.id.ll_pw_login)
    LinearLayout llPwLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * One checkbox is shared by both forms and the WeChat button. Each login path stops with a
     * toast while it is unchecked.
     */
    @BindView(R.id.cbox_agreement)
    CheckBox checkBox;
    @BindView(R.id.et_pw_phone)
    EditText etPwPhone;
    @BindView(R.id.iv_pw_clear)
    ImageView ivPwClear;
    @BindView(R.id.et_pw_pass)
    EditText etPwPass;
    @BindView(R.id.tv_pw_login)
    TextView tvPwLogin;

    /**
     * Holds the answer typed into the image-captcha dialog. It is set just before loadMoblieCode
     * runs, and that method sends it together with key.
     */
    private String code;
    /**
     * Holds the timestamp-plus-random suffix of the most recent captcha URL and is rewritten on
     * each getImgUrl call.
     */
    private String ts;
    /**
     * A random UUID made once in initView and reused for every captcha image URL and for
     * getMobileCode, so both requests carry the same identifier.
     */
    private String key;
    private final int ALIAS_SEQUENCE = 5890;
    /**
     * The countdown that locks tv_code after a code is sent. A new one is created on each
     * successful send.
     */
    private CountDownTimer time;

    @Override
    protected void initView() {
        ScreenUtils.setStatusBarTransparent(LoginActivity.this);

        // There is one key per activity instance. It stays fixed across captcha refreshes and
        // repeated code requests.
        key = UUID.randomUUID().toString();

        // The SMS phone field shows its clear icon only while it holds text, then restyles the
        // button. The work sits in onTextChanged, so it runs on every edit.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

                upLoginBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The SMS code field affects only the button styling and has no clear icon of its own.
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                upLoginBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Works the same as the SMS phone watcher, but for the password form's phone field and its
        // clear icon.
        etPwPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivPwClear.setVisibility(View.VISIBLE);
                } else {
                    ivPwClear.setVisibility(View.GONE);
                }

                upLoginBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The password field affects only the password form's button styling.
        etPwPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                upLoginBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Ticking or unticking the agreement changes whether the active form's button looks
        // enabled.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                upLoginBtn();
            }
        });
    }

    /**
     * Picks the visible form and uses the full-colour drawable only when the box is ticked and
     * both of that form's fields are non-empty; otherwise it uses the _30 variant. For example,
     * with the password form visible, the box ticked, the phone filled and the password empty, the
     * button gets the dimmed drawable. Only the background changes, so the click handlers repeat
     * these checks themselves.
     */
    public void upLoginBtn() {
        // The hidden form's button is not touched, so after a switch each button keeps the
        // background it was last given until the next edit or checkbox change.
        if (llPwLogin.getVisibility() == View.VISIBLE) {
            boolean isEnable = checkBox.isChecked()
                    && StringUtils.isNotEmpty(etPwPhone.getText().toString())
                    && StringUtils.isNotEmpty(etPwPass.getText().toString());
            tvPwLogin.setBackground(getResources().getDrawable(isEnable ? R.drawable.ic_radius24_button_blue : R.drawable.ic_radius24_button_blue_30));
        } else {
            boolean isEnable = checkBox.isChecked()
                    && StringUtils.isNotEmpty(etPhone.getText().toString())
                    && StringUtils.isNotEmpty(etPass.getText().toString());
            tvLogin.setBackground(getResources().getDrawable(isEnable ? R.drawable.ic_radius24_button_blue : R.drawable.ic_radius24_button_blue_30));
        }
    }

    /**
     * Requests an SMS code for the current phone text, sending the captcha answer held in code and
     * the per-screen key. mobileType is passed through unchanged, and the only caller passes reg.
     * On success it toasts that the message is being sent and starts the countdown. On failure it
     * toasts the server message and leaves tv_code usable.
     */
    private void loadMoblieCode(String mobileType) {
        // The request runs on the io scheduler and callbacks come back on the main thread, which
        // the toast and the view updates in setCountDownTimer need.
        RetrofitManager.getInstance().getApiService().getMobileCode(code, key, etPhone.getText().toString(), mobileType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> data) {
                        if (data.isIsSuccess()) {
                            showToast("短信发送中");
                            setCountDownTimer();
                        } else {
                            showToast(data.getMsg());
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

    @OnClick({R.id.tv_go_msglogin, R.id.tv_go_pwlogin,
            R.id.iv_clear, R.id.iv_pw_clear,
            R.id.tv_code,
            R.id.tv_login,
            R.id.tv_user_agreement, R.id.tv_privacy_protocol,
            R.id.tv_go_set_pw,
            R.id.tv_pw_login,
            R.id.iv_back, R.id.iv_wechat})
    public void onViewClicked(View view) {
        // Dispatches on the view id. A failed validation shows a toast and returns early, so no
        // request is made.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Switching forms only swaps visibility, and the field contents of both forms are
            // kept.
            case R.id.tv_go_msglogin: {
                llMsgLogin.setVisibility(View.VISIBLE);
                llPwLogin.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_go_pwlogin: {
                llMsgLogin.setVisibility(View.GONE);
                llPwLogin.setVisibility(View.VISIBLE);
            }
            break;
            // Empties the SMS phone field and dims the SMS login button directly, since an empty
            // phone can never pass the enable check.
            case R.id.iv_clear:
                etPhone.getText().clear();
                tvLogin.setBackground(getResources().getDrawable(R.drawable.ic_radius24_button_blue_30));
                break;
            case R.id.iv_pw_clear:
                etPwPhone.getText().clear();
                tvPwLogin.setBackground(getResources().getDrawable(R.drawable.ic_radius24_button_blue_30));
                break;
            // Checks for an empty phone first, then the format via Validator.isMobile. Only a
            // valid number opens the captcha dialog, and the SMS request itself is sent from that
            // dialog.
            case R.id.tv_code:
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
            // Checks the phone, its format, the code and the agreement in that order, so the first
            // check that fails decides the toast. The loading view is shown before login, and
            // login's callbacks switch back to content.
            case R.id.tv_login: {
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("手机号不能为空");
                    return;
                }

                if (!Validator.isMobile(etPhone.getText().toString())) {
                    showToast("请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(etPass.getText().toString())) {
                    showToast("验证码不能为空");
                    return;
                }

                if (!checkBox.isChecked()) {
                    showToast("请阅读并接受用户协议和隐私协议");
                    return;
                }

                mStateView.showLoading();
                login();
            }
            break;
            case R.id.tv_go_set_pw: {
                openActivity(ForgetPasswordActivity.class, false);
            }
            break;
            case R.id.tv_user_agreement: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "file:///android_asset/userdeal.html");
                openActivity(WebCustomActivity.class, bundle, false);
            }
            break;
            case R.id.tv_privacy_protocol: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私策略");
                bundle.putString("url", "file:///android_asset/agreement.html");
                openActivity(WebCustomActivity.class, bundle, false);
            }
            break;
            // Runs the same checks as the SMS form, in the same order, on the password form's
            // fields, then calls loginPw.
            case R.id.tv_pw_login: {
                if (TextUtils.isEmpty(etPwPhone.getText().toString())) {
                    showToast("手机号不能为空");
                    return;
                }

                if (!Validator.isMobile(etPwPhone.getText().toString())) {
                    showToast("请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(etPwPass.getText().toString())) {
                    showToast("密码不能为空");
                    return;
                }

                if (!checkBox.isChecked()) {
                    showToast("请阅读并接受用户协议和隐私协议");
                    return;
                }

                mStateView.showLoading();
                loginPw();
            }
            break;
            // Only the agreement is checked here. No phone is needed because the identity comes
            // from the WeChat openid.
            case R.id.iv_wechat: {
                if (!checkBox.isChecked()) {
                    showToast("请阅读并接受用户协议和隐私协议");
                    return;
                }

                // getPlatformInfo runs the WeChat authorization and hands the user fields back as
                // a map in onComplete.
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(
                        LoginActivity.this,
                        SHARE_MEDIA.WEIXIN,
                        new UMAuthListener() {
                            //授权开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                                // Every key of the returned map is logged; the values are not.
                                Set<String> keys = map.keySet();
                                for (String key : keys) {
                                    LogUtils.e("-map-", "key=" + key);
                                }

                                // Only openid is taken from the map and sent on; all other fields
                                // are ignored.
                                String thirdId = map.get("openid");

                                loadOtherLogin(thirdId);

                            }

                            //授权错误的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                                showToast("失败了");
                            }

                            //授权取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform, int action) {
                                showToast("取消了");
                            }
                        });
            }
            break;
        }
    }

    /**
     * Password login builds grantType password, account and password from the password form and
     * posts them as JSON. Success with non-null data stores the session and closes the screen.
     * Success with null data only restores the content view. Failure toasts the server message.
     */
    private void loginPw() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("grantType", "password");
        jsonObject.addProperty("account", etPwPhone.getText().toString());
        jsonObject.addProperty("password", etPwPass.getText().toString());

        // OkHttp encodes the JSON string with the charset named in the media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RetrofitManager.getInstance().getApiService().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<LoginBean> data) {
                        // The loading view is shown before the request and put back to content
                        // when a reply or an error arrives.
                        mStateView.showContent();
                        if (data.isIsSuccess()) {
                            if (data.getData() != null) {
                                initSP(data);
                                finish();
                            }
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * WeChat login sends grantType thirdId, bindMobile false and typeId as the number 1. thirdId
     * is final so the callback can pass it on to the phone-binding screen.
     */
    private void loadOtherLogin(final String thirdId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("grantType", "thirdId");
        jsonObject.addProperty("bindMobile", false);
        jsonObject.addProperty("thirdId", thirdId);
        jsonObject.addProperty("typeId", 1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RetrofitManager.getInstance().getApiService().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<LoginBean> data) {
                        if (data.isIsSuccess()) {
                            if (data.getData() != null) {
                                initSP(data);
                                finish();
                            }
                        } else {
                            // 201: account not yet bound to a phone number
                            if (data.getCode() == 201) {
                                Bundle bundle = new Bundle();
                                bundle.putString("thirdId", thirdId);
                                openActivity(LoginBindPhoneActivity.class, bundle, true);
                            } else {
                                showToast(data.getMsg());
                            }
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
     * SMS login takes mobile and mobileCode from the SMS form and sends mobileType reg, the same
     * value used when the code was requested. The reply is handled the same way as in loginPw.
     */
    private void login() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("grantType", "mobile");
        jsonObject.addProperty("mobile", etPhone.getText().toString());
        jsonObject.addProperty("mobileCode", etPass.getText().toString());
        jsonObject.addProperty("mobileType", "reg");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RetrofitManager.getInstance().getApiService().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<LoginBean> data) {
                        mStateView.showContent();
                        if (data.isIsSuccess()) {
                            if (data.getData() != null) {
                                initSP(data);
                                finish();
                            }
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the stored session. The USER preferences file is cleared first, so no key from an
     * earlier account survives. Then each LoginBean field is written under its own key.
     */
    private void initSP(BaseBean<LoginBean> data) {
        LoginBean loginBean = data.getData();

        SPUtils.clear(getApplicationContext(), "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "account", loginBean.account, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "avatar", loginBean.avatar, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "expiration", loginBean.expiration, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "expire", loginBean.expire, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "refreshToken", loginBean.refreshToken, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "token", loginBean.token, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "name", loginBean.name, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "tokenType", loginBean.tokenType, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "userId", loginBean.userId, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "userType", loginBean.userType, "com.meldalin.teachereducation.USER");
        SPUtils.put(getApplicationContext(), "userCode", loginBean.userCode, "com.meldalin.teachereducation.USER");
        // account is also written to a separate NAME preferences file, which the clear above does
        // not touch.
        SPUtils.put(getApplicationContext(), "account", etPhone.getText().toString(), "com.meldalin.teachereducation.NAME");

        // ALIAS_SEQUENCE is the sequence number of the JPush alias call. The alias is the user
        // code, so pushes can be aimed at this user.
        JPushInterface.setAlias(getApplicationContext(), ALIAS_SEQUENCE, loginBean.userCode);
    }

    /**
     * Kept as a field so the dialog's own button listeners, built before build returns, can
     * dismiss it later.
     */
    private CustomDialog dialog;

    /**
     * Builds the image-captcha dialog. The picture loads from getImgUrl with a loading
     * placeholder, and tapping it reloads from a fresh URL. tv_back dismisses the dialog. tv_up
     * stores the typed answer in code. A new dialog is built on every tv_code tap.
     */
    private void showImgVerify() {
        View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_img_verify, null);
        final ImageView imageView = view.findViewById(R.id.iv_verify);
        final EditText etCode = view.findViewById(R.id.et_code);

        ViewUtils.setHeader(LoginActivity.this, imageView, getImgUrl(), R.mipmap.img_loading);

        dialog = new CustomDialog.Builder(LoginActivity.this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-2)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_verify, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setHeader(LoginActivity.this, imageView, getImgUrl(), R.mipmap.img_loading);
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
                        // code must be set before loadMoblieCode runs, because that method reads
                        // the field rather than taking the answer as an argument.
                        code = etCode.getText().toString();

                        // A non-empty answer sends the SMS request and closes the dialog. An empty
                        // answer keeps the dialog open and shows a toast.
                        if (StringUtils.isNotEmpty(code)) {
                            loadMoblieCode("reg");
                            dialog.dismiss();
                        } else {
                            showToast("请输入正确答案");
                        }

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Builds the captcha image URL from the base URL, the fixed key and a fresh ts. ts is the
     * current epoch milliseconds followed by a random number from 0 to 999,999,999, joined as
     * text. For example, a time of 1000 and a random value of 42 give ts 100042. Because ts
     * changes on each call, every refresh asks for a different URL.
     */
    public String getImgUrl() {
        Long time = new Date().getTime();

        ts = String.valueOf(time) + new Random().nextInt(1000000000);

        String imgUrl = RetrofitManager.getBaseUrl() + String.format("/api/oauth/anno/captcha?key=%s&ts=%s", key, ts);

        return imgUrl;
    }

    /**
     * Starts a 60-second countdown that ticks every second. Each tick disables tv_code and shows
     * the seconds left. onFinish restores the label and makes the view usable again.
     */
    private void setCountDownTimer() {
        int countDownInterval = 1000;
        time = new CountDownTimer(60 * 1000, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    tvCode.setClickable(false);
                    // Integer division truncates, so 59,400 ms left shows as 59.
                    long num = millisUntilFinished / 1000;
                    // The &nbsp; entities put a non-breaking space on each side of the number, and
                    // Html.fromHtml turns them into real characters.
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
        };

        time.start();
    }


    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

}
