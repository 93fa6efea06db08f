/*
 * A plain holder of two public strings; TextSwitcherView displays only name.
 */
package com.meldalin.library.widget;

/**
 * {@link TextSwitcherView} 的一行：编号和显示的文字
 */
public class SwitcherItem {
    public String code;
    public String name;

    public SwitcherItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
