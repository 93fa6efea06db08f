/*
 * Changes the login password using three masked fields for the old, new and confirm passwords.
 * Each field's watcher shows or hides its clear icon and calls upLoginBtn, which only changes the
 * submit button's background. The show icons switch a field between masked and plain text. Tapping
 * submit checks that all fields are filled and the two new passwords match, then loadRestPwd posts
 * them as JSON with the stored token and closes the screen on success.
 */
package com.meldalin.teachereducation.activity;

import android.text.Editable;
import android.text.InputType;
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
import com.meldalin.library.utils.SPUtils;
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

public class RestPasswordActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPwd;
    @BindView(R.id.et_new_password1)
    EditText etNewPwd1;
    @BindView(R.id.et_new_password2)
    EditText etNewPwd2;


    @BindView(R.id.iv_clear_opw)
    ImageView ivClearOPw;
    @BindView(R.id.iv_clear_pw1)
    ImageView ivClearPw1;
    @BindView(R.id.iv_clear_pw2)
    ImageView ivClearPw2;
    @BindView(R.id.iv_show_opw)
    ImageView ivShowOPw;
    @BindView(R.id.iv_show_pw1)
    ImageView ivShowPw1;
    @BindView(R.id.iv_show_pw2)
    ImageView ivShowPw2;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void initView() {
        tvTitle.setText("修改登录密码");

        // All three watchers work the same way: the clear icon is visible only while the field has
        // text, and the button look is recalculated on every edit.
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearOPw.setVisibility(View.VISIBLE);
                } else {
                    ivClearOPw.setVisibility(View.GONE);
                }
                upLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearPw1.setVisibility(View.VISIBLE);
                } else {
                    ivClearPw1.setVisibility(View.GONE);
                }
                upLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearPw2.setVisibility(View.VISIBLE);
                } else {
                    ivClearPw2.setVisibility(View.GONE);
                }
                upLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // All fields start masked. The show toggles compare against the bare visible-password
        // variation that they set themselves, which this masked type never matches.
        etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etNewPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etNewPwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Uses the blue drawable only when all three fields are non-empty and the faded one otherwise.
     * It changes appearance alone and never disables clicks, so the checks in the tv_next case
     * still guard submission.
     */
    public void upLoginBtn() {
        boolean isEnable = StringUtils.isNotEmpty(etOldPwd.getText().toString()) &&
                StringUtils.isNotEmpty(etNewPwd1.getText().toString()) &&
                StringUtils.isNotEmpty(etNewPwd2.getText().toString());
        tvNext.setBackground(getResources().getDrawable(isEnable ?
                R.drawable.ic_radius24_button_blue : R.drawable.ic_radius24_button_blue_30));
    }

    @Override
    protected void loadData() {


    }

    @OnClick({R.id.iv_title_left, R.id.tv_next,
            R.id.iv_clear_opw, R.id.iv_clear_pw1, R.id.iv_clear_pw2,
            R.id.iv_show_opw, R.id.iv_show_pw1, R.id.iv_show_pw2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_clear_opw:
                // Clearing any field leaves the form incomplete, so the faded background is set at
                // once; the watcher also runs on the clear and reaches the same result.
                etOldPwd.getText().clear();
                tvNext.setBackground(getResources().getDrawable(R.drawable.ic_radius24_button_blue_30));
                break;
            case R.id.iv_clear_pw1:
                etNewPwd1.getText().clear();
                tvNext.setBackground(getResources().getDrawable(R.drawable.ic_radius24_button_blue_30));
                break;
            case R.id.iv_clear_pw2:
                etNewPwd2.getText().clear();
                tvNext.setBackground(getResources().getDrawable(R.drawable.ic_radius24_button_blue_30));
                break;
            case R.id.iv_show_opw:
                // When the field is plain text it goes back to masked text; in every other case it
                // switches to the visible variation. The selection is then moved to the end of the
                // text so the cursor stays after the last character.
                etOldPwd.setInputType(etOldPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etOldPwd.setSelection(etOldPwd.getText().length());
                // After the switch the icon is read from the new type: the visible icon while the
                // text is plain and the hidden icon while it is masked.
                ivShowOPw.setImageResource(etOldPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ?
                        R.mipmap.icon_right_visible : R.mipmap.icon_right_gone
                );
                break;
            case R.id.iv_show_pw1:
                etNewPwd1.setInputType(etNewPwd1.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etNewPwd1.setSelection(etNewPwd1.getText().length());
                ivShowPw1.setImageResource(etNewPwd1.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ?
                        R.mipmap.icon_right_visible : R.mipmap.icon_right_gone
                );
                break;
            case R.id.iv_show_pw2:
                etNewPwd2.setInputType(etNewPwd2.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etNewPwd2.setSelection(etNewPwd2.getText().length());
                ivShowPw2.setImageResource(etNewPwd2.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ?
                        R.mipmap.icon_right_visible : R.mipmap.icon_right_gone
                );
                break;
            case R.id.tv_next:
                // The checks run in order and stop at the first failure with its own toast, so
                // only one problem is reported per tap.
                if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
                    showToast("旧密码不能为空");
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
                // The new and confirm passwords have to match exactly; the old password is not
                // compared with either of them.
                if (!StringUtils.checkValSames(etNewPwd2.getText().toString(), etNewPwd1.getText().toString()
                )) {
                    showToast("新密码和确认密码不一致");
                    return;
                }
                // Loading is shown here, but loadRestPwd starts by calling showContent, which
                // replaces it straight away.
                mStateView.showLoading();
                loadRestPwd();
                break;
        }
    }

    /**
     * Sends the raw text of all three fields with the saved token, so the server receives both the
     * new and the confirm values even though they were already checked to match.
     */
    private void loadRestPwd() {
        mStateView.showContent();
        String token = SPUtils.getToken(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("oldPassword", etOldPwd.getText().toString());
        jsonObject.addProperty("password", etNewPwd1.getText().toString());
        jsonObject.addProperty("confirmPassword", etNewPwd2.getText().toString());
        // The JSON object is serialised to a string and sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService().resetPassword(token,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        // On success the screen closes after the toast; on a server-side failure
                        // the server's message is shown and the fields are kept so the user can
                        // try again.
                        mStateView.hidenLoading();
                        if (value.isIsSuccess()) {
                            showToast("密码修改成功");
                            finish();
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors show a generic retry message, and the
                        // entered passwords stay in place.
                        mStateView.hidenLoading();
                        showToast("密码修改失败，请稍后重试");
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
        return R.layout.activity_rest_password;
    }
}
