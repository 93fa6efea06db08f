/*
 * Links one order to a user and a class through four codes kept as strings; userClassCode in the
 * sample has 20 digits, one more than a long can hold.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class OrderUserClassCodeBean implements Serializable {

    /**
     * orderCode : 10000000001
     * userCode : 10000004840
     * classCode : 242HRBKMWR
     * userClassCode : 10121510130000019035
     */

    public String orderCode;
    public String userCode;
    public String classCode;
    public String userClassCode;
}
