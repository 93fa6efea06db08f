/*
 * Holds one news item's name, code and skipUrl, all as Strings.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class HomeNewsBean implements Serializable {

    /**
     * skipUrl :
     * code :
     * name : 维尼真可爱
     */
    public String skipUrl;
    public String code;
    public String name;
}
