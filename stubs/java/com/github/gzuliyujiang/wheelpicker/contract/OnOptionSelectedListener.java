// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told each item the user scrolls the option wheel to. */
public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
