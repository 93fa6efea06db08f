/*
 * Adds the column's classes to the same fields that HomeColumnBean has. It repeats those fields
 * instead of inheriting them, so a change to one class does not reach the other.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class HomeColumnInfoBean implements Serializable {

    /**
     * columnCode : 0e25f9799edbe0ea0d
     * content :
     * thumbnailSquareUrl :
     * thumbnailRectangleUrl :
     * frontCoverUrl :
     * classList : [{"watchNum":10,"classFaceThumbnail":"web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg","className":"教案分析","classPrice":128,"classRecommend":"1,2,3,4","skillSerialStr":"P070ST10284_1,P070ST10326_2,P070ST10409_3,P070ST10439_4,P070ST10495_5,P070ST10586_6,P070ST10622_7","buyNum":0,"skillNum":26,"classDesc":"教案分析","theoryNum":14,"classCode":"P070","audit":"N","specList":"[{\"title\":\"电子证书权益\",\"desc\":\"3000学分即可获得电子证书\",\"icon\":\"\",\"order\":1},{\"title\":\"教学创新\",\"desc\":\"实践操练丰富\",\"icon\":\"\",\"order\":2},{\"title\":\"课程特色\",\"desc\":\"案例教学\",\"icon\":\"\",\"order\":3},{\"title\":\"练习检测\",\"desc\":\"三级练习\",\"icon\":\"\",\"order\":4}]","classFace":"/web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg","classLevel":"3","viewPrice":"0.00","classCode":"P070","skillTemplateCode":"P070T001","theoryTemplateCode":"P070T002"}]
     */

    public String columnCode;
    public String content;
    public String thumbnailSquareUrl;
    public String thumbnailRectangleUrl;
    public String frontCoverUrl;
    /**
     * Each element is a HomeHotClassBean, whose specList stays a raw string, so any feature list
     * inside it must be parsed from text.
     */
    public List<HomeHotClassBean> classList;
}
