/*
 * Collects the SMS code and the new password, typed twice, for the number in the "phone" extra,
 * then posts them as JSON to the forgetPassword endpoint. One TextWatcher on all three inputs
 * keeps the button background in step with whether every field has text. The click handler checks
 * for empty fields and then for matching passwords, shows the loading overlay and submits. The
 * response hides the overlay and, on success, sets RESULT_OK and closes.
 */
package com.meldalin.teachereducation.activity;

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

import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述:忘记密码 设置新密码
 * Opened by ForgetPasswordActivity (extra "phone") after the SMS code was sent; answers RESULT_OK
 * once the password is changed, so the opener closes too.
 */
public class SetNewPasswordActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_new_password1)
    EditText etNewPwd1;
    @BindView(R.id.et_new_password2)
    EditText etNewPwd2;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置新密码");
        phone = getStringExtra("phone");
        // Shows the number passed in, unchanged; it is also the number submitted in the request.
        tvPhone.setText("验证码已发送至 " + phone);
        // One watcher is shared by all three fields, since it only recomputes the button state
        // from all of them together.
        TextWatcher watcher = new TextWatcher() {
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
        };
        etCode.addTextChangedListener(watcher);
        etNewPwd1.addTextChangedListener(watcher);
        etNewPwd2.addTextChangedListener(watcher);
    }

    /**
     * 更新确定按钮的显示
     */
    public void upLoginBtn() {
        // Only emptiness is checked here; the button stays clickable either way, and onViewClicked
        // repeats the full checks.
        boolean flag = StringUtils.isNotEmpty(etCode.getText().toString())
                && StringUtils.isNotEmpty(etNewPwd1.getText().toString())
                && StringUtils.isNotEmpty(etNewPwd2.getText().toString());
        // Only the background drawable changes; for example, with the code and one password
        // filled, the faded drawable stays.
        tvNext.setBackground(getResources().getDrawable(flag ? R.drawable.ic_radius24_button_blue : R.drawable.ic_radius24_button_blue_30));
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_title_left, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_next:
                // Checks run in field order and stop at the first failure, so each tap shows at
                // most one toast.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwd1.getText().toString())) {
                    showToast("新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwd2.getText().toString())) {
                    showToast("确认密码不能为空");
                    return;
                }
                // The match check runs last, once all three fields are known to be non-empty.
                if (!StringUtils.checkValSames(etNewPwd2.getText().toString(), etNewPwd1.getText().toString())) {
                    showToast("新密码和确认密码不一致");
                    return;
                }
                // The overlay shows before the request, and both onNext and onError hide it
                // through hidenLoading.
                mStateView.showLoading();
                loadForgetPwd();
                break;
        }
    }

    /**
     * 提交新密码
     */
    private void loadForgetPwd() {
        JsonObject jsonObject = new JsonObject();
        // These keys are what the request body carries; both password fields are sent, not only
        // the first.
        jsonObject.addProperty("mobile", phone);
        jsonObject.addProperty("mobileCode", etCode.getText().toString());
        jsonObject.addProperty("password", etNewPwd1.getText().toString());
        jsonObject.addProperty("confirmPassword", etNewPwd2.getText().toString());
        // The body is sent as raw JSON text with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService().forgetPassword(body)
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
                            showToast("密码设置成功");
                            // The result is set before finish so that it reaches the opening
                            // screen.
                            setResult(RESULT_OK);
                            finish();
                        } else showToast(value.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the overlay is hidden with no message, leaving the
                        // form as it was for another try.
                        mStateView.hidenLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
