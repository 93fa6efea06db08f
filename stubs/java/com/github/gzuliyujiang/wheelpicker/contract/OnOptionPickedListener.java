// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the picked item when the option picker's 确定 is pressed. */
public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
