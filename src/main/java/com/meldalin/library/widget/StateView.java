/*
 * Overlays a target view with a vertical, centered stack of a progress bar, an optional icon and
 * gray text, and switches between loading, message and hidden states. inject is the entry point:
 * it builds the view, places it over the target and returns it. The show methods then toggle which
 * children are visible. Empty and retry share showMessage and differ only in the text and icon
 * passed in. The view starts hidden, so the target stays visible until a show method is called.
 */
package com.meldalin.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldalin.library.utils.ScreenUtils;

/**
 * 状态视图：盖在目标视图上，显示加载中、空数据、重试提示；内容状态下隐藏（GONE）。
 * 由代码创建（进度条 + 图标 + 文字），不依赖布局资源。
 */
public class StateView extends LinearLayout {

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;

    public StateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Converts 10 dp to pixels for the gap above the text; the cast drops any fraction.
        textParams.topMargin = (int) ScreenUtils.dp2px(10);
        addView(textView, textParams);

        setVisibility(GONE);
    }

    /**
     * 把状态视图注入到目标上：目标是 FrameLayout/RelativeLayout/ConstraintLayout 时作为全尺寸子视图加在最上层，
     * 否则在目标的父布局里用一个 FrameLayout 把目标包起来再加在其上（目标还没有父布局时只包一层，由调用方取用外层）。
     */
    public static StateView inject(View target) {
        StateView stateView = new StateView(target.getContext());
        // In these three layouts a later full-size child draws on top of earlier ones, so the
        // overlay can be added directly as the last child.
        if (target instanceof FrameLayout || target instanceof RelativeLayout || target instanceof ConstraintLayout) {
            ((ViewGroup) target).addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return stateView;
        }
        FrameLayout wrapper = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // The index and layout params are captured before removal, so the wrapper takes the
            // target's exact slot and size in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // The target must be detached before it is added to the wrapper, because a view can
            // have only one parent.
            parent.removeViewAt(index);
            parent.addView(wrapper, index, params);
        }
        wrapper.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the target so that it draws above it.
        wrapper.addView(stateView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        textView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 只在加载中状态时收起（空数据、重试提示保持不变）
     */
    public void hidenLoading() {
        // Checking the progress bar keeps an empty or retry message on screen if a late hide call
        // arrives after that message was shown.
        if (getVisibility() == VISIBLE && progressBar.getVisibility() == VISIBLE) {
            showContent();
        }
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmpty(String text) {
        showEmpty(text, 0);
    }

    public void showEmpty(String text, int iconRes) {
        showMessage(text, iconRes);
    }

    public void showRetry(String text) {
        showRetry(text, 0);
    }

    public void showRetry(String text, int iconRes) {
        showMessage(text, iconRes);
    }

    private void showMessage(String text, int iconRes) {
        progressBar.setVisibility(GONE);
        // An icon of 0 means no icon, so the ImageView is hidden rather than left showing an image
        // from an earlier state.
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        textView.setText(text);
        textView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
