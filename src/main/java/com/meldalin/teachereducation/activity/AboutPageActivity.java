/*
 * Shows a fixed "about" screen: initView fills in the title and a version label, and tapping the
 * title bar's left icon closes the screen.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.teachereducation.R;

/**
 * 关于我们
 */
public class AboutPageActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_app_code)
    TextView tvCode;

    @Override
    protected void initView() {
        tvTitle.setText("关于我们");
        // The label is "V " followed by whatever ScreenUtils.getVerName returns for this context,
        // so a returned name of 1.2.0 is shown as "V 1.2.0".
        tvCode.setText("V "+ ScreenUtils.getVerName(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_page;
    }
}
