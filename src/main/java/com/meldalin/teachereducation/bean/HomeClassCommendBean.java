/*
 * Models one recommended class or free video card, with text fields for prices, counts and
 * template codes. It implements MultiItemEntity so a multi-type adapter can choose its row layout.
 */
package com.meldalin.teachereducation.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HomeClassCommendBean implements Serializable, MultiItemEntity {

    /**
     * watchNum : 10
     * buyNumAdd : 1
     * classCode : P008
     * classFaceThumbnail : web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg
     * className : art30006秒
     * classPrice : 128.00
     * classRecommend : 1,2,3,4
     * buyNum : 2
     * code : P001
     * title : 少儿英语公开课（初级）（附赠资料）
     * coverUrl :
     * resume : 少儿英语公开课（初级）（附赠资料）
     * videoUrl :
     * videoTime : 2'13''
     */
    public int itemType = 1;

    public String watchNum;
    public String buyNumAdd;
    public String classCode;
    public String classFaceThumbnail;
    public String className;
    public String classPrice;
    public String classRecommend;
    public String buyNum;
    public String code;
    public String title;
    public String coverUrl;
    public String resume;
    public String videoTime;
    /**
     * Kept as raw text. In the search result sample this string carries a JSON array, so callers
     * must parse it separately.
     */
    public String specList;
    public String skillTemplateCode;
    public String theoryTemplateCode;
    public String audit;
    public String classLevel;
    public String skillSerialStr;
    public String skillNum;
    public String classDesc;
    public String theoryNum;
    public String classFace;
    public String viewPrice;


    /**
     * Reports the public itemType field, which starts at 1 and can be reassigned to show the same
     * data with another layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
