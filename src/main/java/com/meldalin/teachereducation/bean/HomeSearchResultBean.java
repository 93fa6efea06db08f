/*
 * Models a search result split into free videos and classes, both lists of HomeClassCommendBean,
 * along with a sortType string.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class HomeSearchResultBean implements Serializable {



    /**
     * sortType : add_time
     * freeVideoList : [{"watchNum":4,"classFaceThumbnail":"web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg","className":"体位转换、变换_2","classPrice":1,"classRecommend":"1,2,3,4","skillSerialStr":"","buyNum":0,"skillNum":0,"classDesc":"体位转换、变换_2","theoryNum":1,"classCode":"WKK-8dc3334664","audit":"Y","specList":"[]","classFace":"/web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg","classLevel":"1","viewPrice":"2.00","classCode":"P070","skillTemplateCode":"P078880","theoryTemplateCode":"P070T001"}]
     * classList : [{"watchNum":0,"classFaceThumbnail":"/web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg","className":"护理学导论","classPrice":1,"classRecommend":"1,2,3,4","skillSerialStr":"","buyNum":0,"skillNum":0,"classDesc":"护理学导论","theoryNum":3,"classCode":"WKK-8dc3330550","audit":"Y","specList":"[{\"title\":\"免费专享\",\"desc\":\"1111\",\"classTheoryTemplateCode\":\"WKK-8dc33305501\",\"icon\":\"\",\"order\":1},{\"title\":\"asas\",\"desc\":\"ad\",\"classTheoryTemplateCode\":\"WKK-8dc33305502\",\"icon\":\"\",\"order\":2},{\"title\":\"asasa\",\"desc\":\"asasa\",\"classTheoryTemplateCode\":\"WKK-8dc33305503\",\"icon\":\"\",\"order\":3},] ","classFace":"/web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg","classLevel":"2","viewPrice":"0.00","classCode":"P070","skillTemplateCode":"P070ST001","theoryTemplateCode":"P070T001"}]
     */

    public String sortType;
    /**
     * The elements are HomeClassCommendBean, so each reports item type 1 unless its itemType is
     * changed. That lets one list go straight to a multi-type adapter.
     */
    public List<HomeClassCommendBean> freeVideoList;
    /**
     * Same element type as freeVideoList. To show both lists in one adapter with distinct layouts,
     * set itemType on one group before merging them.
     */
    public List<HomeClassCommendBean> classList;

}
