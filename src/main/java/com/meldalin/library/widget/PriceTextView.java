/*
 * A TextView subclass with no behavior of its own: both constructors only forward to TextView, so
 * it formats nothing itself.
 */
package com.meldalin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 价格文本：显示 "¥xx.xx" 形式的金额，用法与 TextView 相同。
 */
public class PriceTextView extends TextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
