/*
 * Models one category with its classes, and both act as adapter items. The category reports item
 * type 0 and each ClassBean reports 1, so mixing them in one adapter list lets headers and class
 * rows use different layouts.
 */
package com.meldalin.teachereducation.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class HomeClassListBean implements Serializable, MultiItemEntity {

    /**
     * sort : 1
     * categoryCode : b4519ed97fa8fd02d5
     * classList : [{"classDesc":"暂无课程简介","theoryNum":20,"classFace":"/web/16/media/classFace/0a5708b158c241ec86a7495e3a984493.jpg","classFaceThumbnail":"","className":"art30025","classRecommend":"1,2,3,4","buyNum":222,"classCode":"P025","viewPrice":"0.00","classPrice":"128.00","skillNum":5}]
     * categoryName : 北京大学
     */

    public String sort;
    public String categoryCode;
    public String categoryName;
    /**
     * Null until populated, so check it before iterating.
     */
    public List<ClassBean> classList;

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * A non-static inner class, so each ClassBean is bound to an enclosing HomeClassListBean. It
     * must be created through one, for example category.new ClassBean().
     */
    public class ClassBean implements Serializable,MultiItemEntity{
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

        @Override
        public int getItemType() {
            return 1;
        }
    }


}
