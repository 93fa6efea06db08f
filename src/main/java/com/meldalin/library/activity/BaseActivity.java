/*
 * Base screen that other screens extend by supplying a layout id, a StateView target and two setup
 * hooks; onCreate runs the hooks after the views exist. The openActivity overloads reduce to three
 * Intent builders: plain start with optional finish, start for result, and start with added flags.
 * The Intent getters read the Intent that launched this screen, and isLogin relies on the token
 * stored through SPUtils.
 */
package com.meldalin.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.widget.StateView;

import java.io.Serializable;

/**
 * 所有页面的基类：加载布局、绑定 ButterKnife、在 injectTarget() 上注入状态视图，再依次调用 initView() 和 loadData()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 覆盖在 injectTarget() 之上的加载/空/重试状态视图。
     */
    protected StateView mStateView;
    /**
     * Both fields hold this, typed as Context and Activity, so anonymous inner classes in
     * subclasses can reach the screen without writing Outer.this.
     */
    protected Context context = this;
    protected Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the bound views up in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // injectTarget() 返回的是绑定后的字段，所以必须在 bind 之后注入
        mStateView = StateView.inject(injectTarget());
        // initView runs before loadData, so views and mStateView are ready when loading starts.
        initView();
        loadData();
    }

    /**
     * 返回布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 返回状态视图的注入目标
     */
    protected abstract View injectTarget();

    public void openActivity(Class<?> cls) {
        // Starts cls with no extras and keeps this screen open.
        openActivity(cls, null, false);
    }

    /**
     * @param finish 跳转后是否关闭当前页面
     */
    public void openActivity(Class<?> cls, boolean finish) {
        openActivity(cls, null, finish);
    }

    public void openActivity(Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // finish() runs after startActivity, so this screen leaves the back stack and Back from
        // the new screen skips it.
        if (finish) {
            finish();
        }
    }

    /**
     * 带请求码跳转，结果回到 onActivityResult
     */
    public void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // There is no finish option here, because this screen has to stay alive to receive the
        // result.
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param flags Intent 标志，例如 Intent.FLAG_ACTIVITY_CLEAR_TOP
     */
    public void openActivity(Class<?> cls, Bundle bundle, int flags, boolean finish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // addFlags combines with any flags already set; passing 0 adds none.
        intent.addFlags(flags);
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 没有该参数时返回 null
     */
    protected String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * 没有该参数时返回 0
     */
    protected int getIntExtra(String key) {
        // A stored 0 and a missing key both read as 0, so callers can't tell them apart.
        return getIntent().getIntExtra(key, 0);
    }

    protected Serializable getSerializableExtra(String key) {
        return getIntent().getSerializableExtra(key);
    }

    /**
     * 是否已登录：本地存有 token
     */
    protected boolean isLogin() {
        // isNotEmpty trims, so a token of only spaces counts as logged out.
        return StringUtils.isNotEmpty(SPUtils.getNoToken(this));
    }
}
