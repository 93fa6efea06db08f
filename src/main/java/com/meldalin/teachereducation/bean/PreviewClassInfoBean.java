/*
 * Adds preview data for a class to ClassCateLogBean: counts, prices and descriptive text held as
 * strings, plus a list of purchasable specs.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class PreviewClassInfoBean extends ClassCateLogBean implements Serializable {


    /**
     * specList : [{"spec":"1","specPrice":"0.01","code":"10000000000","price":"0.01","dcPrice":"8","deductionDc":"100","deductionPrice":"1","deductionDcTeacher":"20","bestSpecCode":"1"}]
     * buyNum : 0
     * theoryNum : 2
     * skillNum : 2
     * viewPrice : 1116
     */

    public String buyNum;
    public String theoryNum;
    public String skillNum;
    public String viewPrice;

    public String className;
    public String classFaceThumbnail;
    public String classDesc;
    public String classFace;
    public String classRecommend;
    public String classPrice;

    /**
     * SpecListBean declares only spec, specPrice and code, so the other sample keys such as
     * dcPrice and deductionDc have nowhere to land in this type.
     */
    public List<SpecListBean> specList;
}
