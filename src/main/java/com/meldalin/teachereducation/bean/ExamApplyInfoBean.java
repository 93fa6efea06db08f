package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Pre-filled details for an exam application form. Every value, including sex, is held as text,
 * e.g. "1".
 */
public class ExamApplyInfoBean implements Serializable {

    /**
     * className : art10001
     * phone :
     * sex : 1
     * location :
     * classFaceThumbnail :
     * email :
     * cardNo :
     * address :
     * userClassCode : b7bb39c23c8139c5dc
     * userName :
     */

    public String className;
    public String phone;
    public String sex;
    public String location;
    public String classFaceThumbnail;
    public String email;
    public String cardNo;
    public String address;
    public String userClassCode;
    public String userName;
}
