/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife and runs the setup
 * hooks inside onCreateView. The host Activity cached in onAttach is what every openActivity and
 * showToast helper uses, so they assume the fragment is attached. The Unbinder created in
 * onCreateView is released in onDestroyView, once per view lifecycle.
 */
package com.meldalin.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meldalin.library.widget.StateView;

/**
 * 所有 Fragment 的基类：加载布局、绑定 ButterKnife、在 injectTarget() 上注入状态视图，再依次调用 initView() 和 loadData()。
 * 子类的 isLogin() 各自私有实现，这里不提供。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主页面。部分子类在构造方法里赋值，这里在 onAttach 时再补上。
     */
    protected Activity mActivity;
    protected StateView mStateView;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity host overwrites mActivity; any other Context leaves the value a
        // subclass constructor may have set.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // StateView.inject can change view's parent, which is why the parent check below runs
        // after it.
        mStateView = StateView.inject(injectTarget());
        initView();
        loadData();
        // 根布局本身被状态视图包了一层时，返回外层
        if (view.getParent() instanceof View) {
            return (View) view.getParent();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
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
        openActivity(cls, null, false);
    }

    /**
     * @param finish 跳转后是否关闭宿主页面
     */
    public void openActivity(Class<?> cls, boolean finish) {
        openActivity(cls, null, finish);
    }

    public void openActivity(Class<?> cls, Bundle bundle, boolean finish) {
        // The Intent is built from mActivity, so this needs the fragment attached.
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivity(intent);
        if (finish) {
            // This closes the host Activity, which takes this fragment with it.
            mActivity.finish();
        }
    }

    /**
     * 带请求码跳转，结果回到本 Fragment 的 onActivityResult
     */
    public void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // This calls the Fragment's own startActivityForResult, not mActivity's; that is what
        // sends the result to this fragment and not to the host.
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resId) {
        // resId is a string resource id that Toast resolves itself.
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }
}
