/*
 * One purchasable spec: a label, a price kept as text such as "0.01", and a code.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class SpecListBean implements Serializable {
    /**
     * spec : 1
     * specPrice : 0.01
     * code : 10000000000
     */

    public String spec;
    public String specPrice;
    public String code;
}
