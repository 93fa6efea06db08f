/*
 * First step of password recovery: the user enters a phone number and the text shown in a captcha
 * image. A valid pair requests an SMS code and opens the new-password screen. A random key made in
 * initView stays fixed for the activity and links every captcha image fetched through getImgUrl to
 * the later getMobileCode call, which sends the typed captcha with that same key. The next button
 * is recolored as the fields change, but its click handler validates the input by itself. When the
 * new-password screen returns RESULT_OK under REQUEST_PE_CODE, this screen closes too.
 */
package com.meldalin.teachereducation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.Validator;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * 描述:忘记密码 申请
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivRight;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Matched in onActivityResult to recognise the return from the new-password screen.
     */
    private final int REQUEST_PE_CODE = 290;//设置新密码页面的请求码
    /**
     * Varying part of the captcha URL, replaced on every getImgUrl call.
     */
    private String ts;
    private String key;//随机key
    private String code;//图形验证码
    private CountDownTimer time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("找回密码");
        // Created once per activity instance, so a refreshed captcha image keeps the same key and
        // a new activity gets a new one.
        this.key = UUID.randomUUID().toString();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the phone field has text.
                if (s.length() > 0) {//不为空
                    ivClear.setVisibility(View.VISIBLE);
                } else ivClear.setVisibility(View.GONE);
                upLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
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
     * 更新下一步按钮的显示
     */
    public void upLoginBtn() {
        // Checks only that both fields are non-empty; the phone format is checked on click.
        Boolean flag = StringUtils.isNotEmpty(etPhone.getText().toString())
                && StringUtils.isNotEmpty(etVerifyCode.getText().toString());
        tvNext.setBackground(getResources().getDrawable(flag ? R.drawable.ic_radius24_button_blue : R.drawable.ic_radius24_button_blue_30));
    }

    @Override
    protected void loadData() {
        // Loads the first captcha image, showing a loading placeholder until it arrives.
        ViewUtils.setHeader(this, ivVerify, getImgUrl(), R.mipmap.img_loading);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_clear, R.id.iv_verify, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_clear:
                etPhone.getText().clear();
                tvNext.setBackground(getResources().getDrawable(R.drawable.ic_radius24_button_blue_30));
                break;
            case R.id.iv_verify:
                // Each tap builds a new ts, so every refresh requests a different URL under the
                // same key.
                ViewUtils.setHeader(this, ivVerify, getImgUrl(), R.mipmap.img_loading);
                break;
            case R.id.tv_next:
                // Checks run in order and stop at the first failure: empty phone, then a phone
                // that fails Validator.isMobile, then empty captcha text.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("手机号不能为空");
                } else if (!Validator.isMobile(etPhone.getText().toString())) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
                    showToast("验证码不能为空");
                } else {
                    // The loading view is hidden in onNext or onError once the request ends.
                    mStateView.showLoading();
                    code = etVerifyCode.getText().toString();
                    if (StringUtils.isNotEmpty(code)) {
                        // The typed captcha is kept in code and sent with the key; this screen
                        // always passes "reg" as the source.
                        loadMoblieCode("reg");
                    } else showToast("请输入正确答案");
                }
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void loadMoblieCode(String source) {
        // Read into a local when the request starts, so the number passed on is the one that was
        // sent, even if the field is edited meanwhile.
        String phone = etPhone.getText().toString();
        RetrofitManager.getInstance().getApiService().getMobileCode(code, key, phone, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        mStateView.hidenLoading();
                        if (value.isIsSuccess()) {
                            showToast("短信发送中");
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phone);
                            // Opened for a result so that its RESULT_OK can also close this
                            // screen.
                            openActivity(SetNewPasswordActivity.class, bundle, REQUEST_PE_CODE);
                        } else showToast(value.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.hidenLoading();
                        showToast("短信发送失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the new-password screen, keeps this screen open
        // for another try.
        if (REQUEST_PE_CODE == requestCode && resultCode == RESULT_OK) finish();
    }

    public String getImgUrl() {
        // The current time in milliseconds followed by the decimal digits of a random number below
        // 1,000,000,000. For example, time 5000 and random 42 give "500042".
        this.ts = String.valueOf(new Date().getTime()) + new Random().nextInt(1000000000);//时间戳
        // The path with the fixed key and the fresh ts is appended to RetrofitManager's base URL.
        return RetrofitManager.getBaseUrl() + String.format("/api/oauth/anno/captcha?key=%s&ts=%s", key, ts);
    }
}
