/*
 * Shows an external web page in a WebView, taking the title and URL from intent extras. JavaScript
 * and built-in zoom are enabled, scrollbars are hidden, and the back icon closes the screen.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.teachereducation.R;

/**
 * 加载外部网站
 */

public class WebCustomActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView      webview;
    @BindView(R.id.tv_title)
    TextView     tvTitle;
    @BindView(R.id.layout)
    LinearLayout layout ;


    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Both extras are used as given: the title goes into the header and the URL is loaded
        // directly.
        String title = getStringExtra("title");
        String url = getStringExtra("url");
        tvTitle.setText(title);
        WebSettings webSettings = webview.getSettings();
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(url);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.iv_title_left){
            finish();
        }
    }


    @Override
    protected View injectTarget() {
        return layout;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_custom;
    }
}
