package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Only code is mapped. The sample's type key has no field.
 */
public class CodeBean implements Serializable {
    /**
     * code : hFpRZfLi
     * type : phoneNumberLogin
     */
    public  String code;

}
