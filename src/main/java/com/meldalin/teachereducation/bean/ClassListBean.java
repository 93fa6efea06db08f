package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Class card in a list. Prices like 128.00 and counts like buyNum 222 are held as text, so parse
 * them before doing arithmetic.
 */
public class ClassListBean implements Serializable {


    /**
     * classDesc : 暂无课程简介
     * theoryNum : 20
     * classFace : /web/16/media/classFace/0a5708b158c241ec86a7495e3a984493.jpg
     * classFaceThumbnail :
     * className : art30025
     * classRecommend : 1,2,3,4
     * buyNum : 222
     * classCode : P025
     * viewPrice : 0.00
     * classPrice : 128.00
     * skillNum : 5
     */


    public String classDesc;
    public String theoryNum;
    public String classFace;
    public String classFaceThumbnail;
    public String className;
    public String classRecommend;
    public String buyNum;
    public String classCode;
    public String viewPrice;
    public String classPrice;
    public String skillNum;
}
