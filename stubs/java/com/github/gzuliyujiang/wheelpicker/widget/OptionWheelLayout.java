// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel (a {@link NumberPicker}) of options; an option shows its {@link TextProvider#provideText()},
 * or its toString().
 */
public class OptionWheelLayout extends LinearLayout {

    private final NumberPicker wheelView;
    private List<?> data = new ArrayList<>();
    private int defaultPosition;
    private OnOptionSelectedListener onOptionSelectedListener;

    public OptionWheelLayout(Context context) {
        super(context);
        wheelView = newWheelView(context);
        addView(wheelView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onOptionSelectedListener != null && !data.isEmpty()) {
                    onOptionSelectedListener.onOptionSelected(newVal, data.get(newVal));
                }
            }
        });
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        fillWheel(wheelView, this.data, defaultPosition);
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
        fillWheel(wheelView, data, position);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener onOptionSelectedListener) {
        this.onOptionSelectedListener = onOptionSelectedListener;
    }

    public NumberPicker getWheelView() {
        return wheelView;
    }

    public int getCurrentPosition() {
        return wheelView.getValue();
    }

    /** The option the wheel shows, null while there is no data. */
    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(wheelView.getValue());
    }

    /**
     * This stub uses a platform NumberPicker in place of the library's WheelView. With wrapping
     * off, scrolling stops at the first and last option.
     */
    static NumberPicker newWheelView(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        // the wheel is scrolled, not typed into
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    /** Shows items on the wheel (one empty row when there are none) with position selected. */
    static void fillWheel(NumberPicker wheel, List<?> items, int position) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof TextProvider ? ((TextProvider) item).provideText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(position, texts.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }
}
