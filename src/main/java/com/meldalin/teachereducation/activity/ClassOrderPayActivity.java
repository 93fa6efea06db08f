/*
 * Activity that inflates activity_class_order_pay and returns its bound root RelativeLayout as the
 * base class's inject target; its initView and loadData do nothing.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.teachereducation.R;

@Deprecated
public class ClassOrderPayActivity extends BaseActivity {
    @BindView(R.id.layout)
    RelativeLayout layout;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_order_pay;
    }

    @Override
    protected void loadData() {

    }

}
