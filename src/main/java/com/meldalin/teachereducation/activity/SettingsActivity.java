/*
 * Settings screen that opens the change-password and about screens, logs out, or removes the
 * account after a confirm dialog. Logout and account removal each send the stored token to the
 * server. Only when the response reports success do they clear the USER_SP preferences file, toast
 * and close. Failures toast the server message or a no-network string. The confirm dialog is a
 * CustomDialog built from an inflated layout, with its two buttons wired by id.
 */
package com.meldalin.teachereducation.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.CodeBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设置：修改密码、关于我们、退出登录、注销账号
 */
public class SettingsActivity extends BaseActivity {

    /**
     * 登录信息所在的 SharedPreferences 文件
     */
    private static final String USER_SP = "com.meldalin.teachereducation.USER";

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Kept as a field so the click listeners, created before build returns, can dismiss the dialog
     * once it exists.
     */
    private CustomDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_title_left, R.id.ll_change_password, R.id.ll_about, R.id.tv_login_out, R.id.tv_remove_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.ll_change_password:
                openActivity(RestPasswordActivity.class);
                break;
            case R.id.ll_about:
                openActivity(AboutPageActivity.class);
                break;
            case R.id.tv_login_out:
                // Logout runs at once with no confirmation, unlike account removal.
                loadLoginOut();
                break;
            case R.id.tv_remove_user:
                showRemoveDialog();
                break;
        }
    }

    /**
     * 退出登录：服务端注销 token 后清掉本地登录信息
     */
    private void loadLoginOut() {
        String token = SPUtils.getToken(this);
        // The body is an empty JSON object, "{}".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JsonObject().toString());
        RetrofitManager.getInstance().getApiService().loginOut(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<Boolean> value) {
                        if (value.isIsSuccess()) {
                            // Local data is cleared only after the server confirms, so a failed
                            // call leaves the user logged in.
                            SPUtils.clear(SettingsActivity.this, USER_SP);
                            showToast("已退出登录");
                            finish();
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows the same no-network text, whatever its cause.
                        showToast(getString(R.string.no_network));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showRemoveDialog() {
        // Inflated with a null parent, so the root's layout params are dropped; the dialog's
        // widthpx and heightpx set the window size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        TextView btOk = view.findViewById(R.id.bt_ok);
        TextView btBack = view.findViewById(R.id.bt_back);

        tvDialogTitle.setText("注销账号");
        tvMsg.setText("注销后账号将无法登录，账号下的课程、订单等信息将无法找回。");
        tvRemark.setText("确定要注销吗？");
        btBack.setText("取消");
        btOk.setText("注销");
        // Outside taps don't close the dialog, so the user has to pick a button; it spans the full
        // width and wraps its height.
        dialog = new CustomDialog.Builder(context).cancelTouchout(false).view(view)
                .widthpx(LinearLayout.LayoutParams.MATCH_PARENT).heightpx(LinearLayout.LayoutParams.WRAP_CONTENT)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the request, so the dialog is gone whether or not the
                        // removal succeeds.
                        dialog.dismiss();
                        loadRemoveUser();
                    }
                }).build();
        dialog.show();
    }

    /**
     * 注销账号：成功后清掉本地登录信息并关闭
     */
    private void loadRemoveUser() {
        String token = SPUtils.getToken(this);
        // Unlike logout, this call sends only the token, with no body.
        RetrofitManager.getInstance().getApiService().removeUser(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<CodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<CodeBean> value) {
                        if (value.isIsSuccess()) {
                            // Clears the same preferences file as logout.
                            SPUtils.clear(SettingsActivity.this, USER_SP);
                            showToast("账号已注销");
                            finish();
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(getString(R.string.no_network));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
