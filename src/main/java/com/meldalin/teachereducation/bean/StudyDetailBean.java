package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Progress and details of one enrolled class.
 */
public class StudyDetailBean implements Serializable {
    /**
     * userClassCode : 10121510130000019035
     * classCode : 242HRBKMWR
     * className : test 788—修改1
     * classDesc : 介绍
     * classFace : http://xxxx.com
     * classFaceThumbnail : http://xxxx.com
     * theoryNum : 1
     * skillNum : 1
     * effectiveDays : 20
     * skillSerialStr : 29
     * theorySerialStr : 29
     * userClassStatus : 0
     * hasCertificate : 0
     * skillPercentage : null
     * theoryPercentage : null
     * type : 1
     */

    public String userClassCode;
    public String classCode;
    public String className;
    public String classDesc;
    public String classFace;
    public String classFaceThumbnail;
    public String theoryNum;
    public String skillNum;
    public String effectiveDays;
    public String skillSerialStr;
    public String theorySerialStr;
    public String userClassStatus;
    public String hasCertificate;
    /**
     * Primitive int, so a null in JSON becomes 0 after parsing, and "no data" cannot be told apart
     * from 0%.
     */
    public int skillPercentage;
    public int theoryPercentage;
    public String type;
}
