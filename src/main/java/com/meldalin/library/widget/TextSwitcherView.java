/*
 * Cycles a ViewSwitcher through a list of items, writing each item's name into the first TextView
 * found in the view that comes next. setSwitcherLayout must come before setData, because setData
 * writes into the current view that the factory created. While playing, a main-thread Handler
 * reposts the same Runnable every INTERVAL ms; startPlay and stopPlay add and remove it.
 */
package com.meldalin.library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的文字（如首页新闻）：每行由 setSwitcherLayout 的布局生成，显示在其中第一个 TextView 里，
 * startPlay 后每隔几秒换下一行。
 */
public class TextSwitcherView extends ViewSwitcher {

    /**
     * The time in milliseconds between switches, and also the delay before the first switch.
     */
    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SwitcherItem> items = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // On an empty list the timer keeps running, so a later setData resumes cycling without
            // another startPlay.
            if (items.isEmpty()) {
                handler.postDelayed(this, INTERVAL);
                return;
            }
            // Wraps around: with 3 items the index goes 0, 1, 2, 0.
            index = (index + 1) % items.size();
            setItemText(getNextView(), items.get(index));
            showNext();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitcherLayout(final int layoutRes) {
        // Clears views inflated earlier; setFactory then fills the switcher with new views from
        // layoutRes.
        removeAllViews();
        setFactory(() -> LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setData(List<SwitcherItem> data) {
        items.clear();
        items.addAll(data);
        // Restarts from the first item. A running timer keeps going, and its next tick shows item
        // 1.
        index = 0;
        if (!items.isEmpty()) {
            setItemText(getCurrentView(), items.get(0));
        }
    }

    public void startPlay() {
        handler.removeCallbacks(next);
        // With zero or one item there is nothing to switch to, so no timer is posted.
        if (items.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(next);
    }

    private void setItemText(View view, SwitcherItem item) {
        TextView textView = findTextView(view);
        if (textView != null) {
            textView.setText(item.name);
        }
    }

    /**
     * Searches depth-first: it returns the view itself if it is a TextView, otherwise the first
     * TextView in child order, or null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
