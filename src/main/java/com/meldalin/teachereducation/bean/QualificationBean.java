/*
 * Option for the wheel picker. The wheel draws provideText, which is the name, and the chosen
 * option's getId carries the value.
 */
package com.meldalin.teachereducation.bean;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;

/**
 * 学历选项，在滚轮选择器中显示名称
 */
public class QualificationBean implements Serializable, TextProvider {

    private String id;
    private String name;

    public QualificationBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String provideText() {
        return name;
    }
}
