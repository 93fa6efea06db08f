package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Hot class card. In the sample, skillSerialStr entries contain inner spaces, so split it on
 * commas only. specList is JSON held as text.
 */
public class HomeHotClassBean implements Serializable {


    /**
     * classDesc :
     * buyNum : 35
     * skillNum : 1
     * theoryTemplateCode : PHC0300TTTC00013
     * classFace :
     * buyNumAdd : 0
     * className : 成人基础护理
     * skillSerialStr : FQ          111,FQ          122
     * classPrice : 299.00
     * classLevel : 2
     * classRecommend :
     * classCode : PHC03
     * skillTemplateCode : PHC0300TST001
     * specList : [{"title":"教学模式","content":"理论操作结合"},{"title":"互动","content":"实时讨论"}]
     * theoryNum : 0
     * audit : N
     * viewPrice : 0.00
     */

    public String classDesc;
    public String buyNum;
    public String skillNum;
    public String theoryTemplateCode;
    public String classFace;
    public String buyNumAdd;
    public String className;
    public String skillSerialStr;
    public String classPrice;
    public String classLevel;
    public String classRecommend;
    public String classCode;
    public String skillTemplateCode;
    public String specList;
    public String theoryNum;
    public String audit;
    public String viewPrice;
    public String classFaceThumbnail;
}
