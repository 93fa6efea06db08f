// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Three wheels side by side whose data hang together (e.g. province, city, county): scrolling one
 * wheel refills the wheels right of it from the {@link LinkageProvider}.
 */
public class LinkageWheelLayout extends LinearLayout {

    private final NumberPicker firstWheelView;
    private final NumberPicker secondWheelView;
    private final NumberPicker thirdWheelView;
    private LinkageProvider provider;
    private List<?> firstData = new ArrayList<>();
    private List<?> secondData = new ArrayList<>();
    private List<?> thirdData = new ArrayList<>();
    private OnLinkageSelectedListener onLinkageSelectedListener;

    public LinkageWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        firstWheelView = addWheelView(context);
        secondWheelView = addWheelView(context);
        thirdWheelView = addWheelView(context);
        firstWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0);
                fillThird(0);
                notifySelected();
            }
        });
        secondWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird(0);
                notifySelected();
            }
        });
        thirdWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected();
            }
        });
    }

    private NumberPicker addWheelView(Context context) {
        NumberPicker wheel = OptionWheelLayout.newWheelView(context);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the provider's data, each wheel at its first item. */
    public void setData(LinkageProvider provider) {
        this.provider = provider;
        thirdWheelView.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        firstData = provider.provideFirstData();
        OptionWheelLayout.fillWheel(firstWheelView, firstData, 0);
        fillSecond(0);
        fillThird(0);
    }

    /** Turns the wheels to these items (each matched by the provider); nothing happens before data is set. */
    public void setDefaultValue(Object first, Object second, Object third) {
        if (provider == null || firstData.isEmpty()) {
            return;
        }
        firstWheelView.setValue(provider.findFirstIndex(first));
        fillSecond(0);
        if (secondData.isEmpty()) {
            return;
        }
        secondWheelView.setValue(provider.findSecondIndex(firstWheelView.getValue(), second));
        fillThird(0);
        if (!thirdData.isEmpty()) {
            thirdWheelView.setValue(provider.findThirdIndex(firstWheelView.getValue(), secondWheelView.getValue(), third));
        }
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener onLinkageSelectedListener) {
        this.onLinkageSelectedListener = onLinkageSelectedListener;
    }

    /**
     * The three wheel getters return an Android NumberPicker in this stub, whereas the public
     * AndroidPicker layout returns its own WheelView widget, so caller code that styles or listens
     * to a wheel through these getters works on a different type here.
     */
    public NumberPicker getFirstWheelView() {
        return firstWheelView;
    }

    public NumberPicker getSecondWheelView() {
        return secondWheelView;
    }

    public NumberPicker getThirdWheelView() {
        return thirdWheelView;
    }

    /** The item the first wheel shows, null while it has none. */
    public Object getFirstItem() {
        return itemAt(firstData, firstWheelView);
    }

    public Object getSecondItem() {
        return itemAt(secondData, secondWheelView);
    }

    /** The item the third wheel shows, null while it has none or is hidden. */
    public Object getThirdItem() {
        return provider != null && provider.thirdLevelVisible() ? itemAt(thirdData, thirdWheelView) : null;
    }

    private void fillSecond(int position) {
        secondData = firstData.isEmpty() ? new ArrayList<>() : provider.linkageSecondData(firstWheelView.getValue());
        OptionWheelLayout.fillWheel(secondWheelView, secondData, position);
    }

    private void fillThird(int position) {
        thirdData = secondData.isEmpty() || !provider.thirdLevelVisible() ? new ArrayList<>()
                : provider.linkageThirdData(firstWheelView.getValue(), secondWheelView.getValue());
        OptionWheelLayout.fillWheel(thirdWheelView, thirdData, position);
    }

    private void notifySelected() {
        if (onLinkageSelectedListener != null) {
            onLinkageSelectedListener.onLinkageSelected(getFirstItem(), getSecondItem(), getThirdItem());
        }
    }

    private static Object itemAt(List<?> data, NumberPicker wheel) {
        return data.isEmpty() ? null : data.get(wheel.getValue());
    }
}
