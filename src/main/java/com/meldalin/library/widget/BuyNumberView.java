/*
 * Builds a horizontal counter in code from three TextViews: minus, value and plus. Button clicks
 * go through change(), which rejects steps out of range, while setValue clamps and redraws the
 * value text. Changing either bound re-clamps the current value.
 */
package com.meldalin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldalin.library.utils.ScreenUtils;

/**
 * 购买数量选择：减号、数量、加号，数量限制在 [minValue, maxValue] 之间。
 * 只有点击加减按钮改变数量时才回调 OnValueChangeListener，setValue 不回调。
 */
public class BuyNumberView extends LinearLayout {

    private final TextView tvMinus;
    private final TextView tvValue;
    private final TextView tvPlus;
    /**
     * The defaults allow 1 up to Integer.MAX_VALUE, starting at 1.
     */
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private int value = 1;
    private OnValueChangeListener listener;

    public BuyNumberView(Context context) {
        this(context, null);
    }

    public BuyNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The buttons are 28 dp squares; the value cell is 40 dp wide and the same height.
        int size = (int) ScreenUtils.dp2px(28);
        tvMinus = newText("-");
        // The field initializers have already run, so the cell starts as "1".
        tvValue = newText(String.valueOf(value));
        tvPlus = newText("+");
        addView(tvMinus, new LayoutParams(size, size));
        addView(tvValue, new LayoutParams((int) ScreenUtils.dp2px(40), size));
        addView(tvPlus, new LayoutParams(size, size));
        tvMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(value - 1);
            }
        });
        tvPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At Integer.MAX_VALUE, value + 1 overflows to a negative number, which change()
                // rejects as below minValue.
                change(value + 1);
            }
        });
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Re-clamps the current value to the new bound without calling the listener; e.g. value 5
        // and then setMaxValue(3) shows 3.
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    public void setValue(int value) {
        // If minValue is greater than maxValue, minValue wins: min 5, max 3, value 4 gives min(3,
        // 4) = 3 and then max(5, 3) = 5.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        tvValue.setText(String.valueOf(this.value));
    }

    public void setOnValueChangeListene(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 加减按钮：越界时不变，也不回调
     */
    private void change(int newValue) {
        // A click that would leave the range is ignored rather than clamped, e.g. minus at
        // minValue.
        if (newValue < minValue || newValue > maxValue) {
            return;
        }
        setValue(newValue);
        if (listener != null) {
            // The listener gets the stored value, which equals newValue once the range check has
            // passed.
            listener.onValueChange(value);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }
}
