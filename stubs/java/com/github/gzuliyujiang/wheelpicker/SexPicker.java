// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import java.util.Arrays;

/** An option picker of the sexes; the picked item is the String "男" or "女". */
public class SexPicker extends OptionPicker {

    public SexPicker(Activity activity) {
        super(activity);
        // The items are plain Strings here, while the library fills this picker with SexEntity
        // items.
        setData(Arrays.asList("男", "女"));
    }
}
