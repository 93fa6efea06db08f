/*
 * Shows a class introduction in a WebView. The content is either a page address or raw HTML, and
 * it may arrive before or after the view is bound. setData stores it and shows it at once if the
 * WebView exists; otherwise loadData shows the stored value later. showData picks loadUrl or
 * loadDataWithBaseURL by the http/https prefix.
 */
package com.meldalin.teachereducation.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;

/**
 * 课程介绍页：setData 传入网址或 HTML 内容，在 WebView 中显示
 */
public class CustomWebFragment extends BaseFragment {

    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.webview)
    WebView webview;

    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_web;
    }

    @Override
    protected void initView() {
        webview.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicking a link would hand the navigation to a browser app;
        // with one, pages open inside this WebView.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        showData();
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    /**
     * 网址（http 开头）或 HTML 内容；页面未创建时先保存，创建后显示
     */
    public void setData(String data) {
        this.data = data;
        // The WebView is null until ButterKnife binds it, so an early value waits for loadData.
        if (webview != null) {
            showData();
        }
    }

    private void showData() {
        // A null or empty value leaves whatever is already shown.
        if (StringUtils.isNotEmpty(data)) {
            if (data.startsWith("http://") || data.startsWith("https://")) {
                webview.loadUrl(data);
            } else {
                // Anything without an http/https prefix is treated as an HTML fragment, such as
                // "<p>…</p>". A null base URL means relative links in it have nothing to resolve
                // against.
                webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }
        }
    }
}
