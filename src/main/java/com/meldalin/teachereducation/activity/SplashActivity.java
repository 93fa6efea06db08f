/*
 * Shows the splash screen and gates entry to the app on the user agreement. On each resume it
 * reads a stored "agreement" flag. If the flag is "1", it waits 1.5 s and opens MainActivity.
 * Otherwise it shows a non-cancelable agreement dialog: the two links open web pages, and the two
 * buttons either decline and leave or accept and continue. Accepting is the only path that writes
 * "1" to the flag.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.utils.MyApplication;

public class SplashActivity extends BaseActivity {


    @BindView(R.id.layout)
    View layout;
    private String token;
    private String tenant;
    private String refreshToken;
    /**
     * Kept as a field so the click listeners can dismiss it and so showAgreementDialog can tell
     * whether one is already on screen.
     */
    private CustomDialog dialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first. Coming back from an agreement web page
        // re-checks the flag and shows the dialog again if the user has still not accepted.
        upMustAgreement();
    }
    /*
     *检测用户是否已同意协议，已同意则延时跳转，否则弹出协议框
     */
    private void upMustAgreement() {
        final String agreedStatus;
        // The default "0" covers a first launch where nothing is stored yet. Only the exact value
        // "1", written by the accept button, counts as agreed.
        agreedStatus = (String) SPUtils.get(SplashActivity.this, "agreement", "0", "com.meldalin.teachereducation.NAME");
        if (StringUtils.checkValSames(agreedStatus, "1")) {
            // Posting to the layout view delays the jump by 1500 ms on the main thread.
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Next();
                }
            }, 1500);
        } else {  // 弹出对应框
            showAgreementDialog();
        }
    }
    /**
     * 显示协议对话框
     */
    protected void showAgreementDialog() {
        // Prevents a second dialog from stacking on top of one that is still showing when onResume
        // runs again.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.tv_user_agreement, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissed before opening the page. On return, onResume builds the dialog
                        // again.
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "用户协议");
                        bundle.putString("url", "file:///android_asset/userdeal.html");
                        openActivity(WebCustomActivity.class, bundle, false);
                    }
                })
                .addViewOnclick(R.id.tv_privacy_protocol, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "隐私策略");
                        bundle.putString("url", "file:///android_asset/agreement.html");
                        openActivity(WebCustomActivity.class, bundle, false);
                    }
                })
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Declining tells the JCollectionAuth SDK that consent is withheld and
                        // leaves the app. The flag stays unset, so the next launch asks again.
                        JCollectionAuth.setAuth(SplashActivity.this, false);
                        moveTaskToBack(false);
                        finish();
                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // App-wide initialisation and SDK consent happen before the flag is
                        // persisted and MainActivity is opened.
                        MyApplication.getInstance().initAll();
                        JCollectionAuth.setAuth(SplashActivity.this, true);
                        SPUtils.put(SplashActivity.this,"agreement","1", "com.meldalin.teachereducation.NAME");
                        Next();
                    }
                })
                .build();
        // Together with cancelTouchout(false), this leaves the buttons as the only way to close
        // the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void Next() {
        openActivity(MainActivity.class,true);
    }
    /**
     * 返回布局id
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initView() {

    }

    /**
     * 设置数据
     */
    @Override
    protected void loadData() {

    }

    /**
     * 返回状态视图的注入目标
     *
     * @return 目标视图
     */
    @Override
    protected View injectTarget() {
        // The status view (loading, empty, content) is attached to the root layout.
        return layout;
    }

    private void refresh() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
