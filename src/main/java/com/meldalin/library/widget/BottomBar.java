/*
 * Plain LinearLayout subclass with no behavior of its own beyond its two constructors.
 */
package com.meldalin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部导航栏（MainActivity 只声明了字段，未使用）
 */
public class BottomBar extends LinearLayout {

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        // The (Context, AttributeSet) constructor is what XML inflation calls.
        super(context, attrs);
    }
}
