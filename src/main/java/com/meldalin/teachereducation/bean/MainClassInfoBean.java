/*
 * Models a class detail: the class itself in CloudClassDTO, the user's link to it through
 * userClassCode, userClassStatus and hasCertificate, and a share URL.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class MainClassInfoBean implements Serializable {

    /**
     * shareUrl :
     * cloudClass : {"buyNum":"","classDesc":"","theoryNum":"20","classFace":"/web/16/media/classFace/0a5708b158c241ec86a7495e3a984493.jpg","classFaceThumbnail":"","specList":[{"icon":"1","title":"2222","desc":"2222"}],"className":"art30016","skillNum":"5","classRecommend":"1,2,3,4","classCode":"P023","viewPrice":"0.00","classPrice":"128.00"}
     * userClassCode :
     * userClassStatus :
     * hasCertificate :
     */
    public String shareUrl;
    public CloudClassDTO cloudClass;
    /**
     * Can be empty, as in the sample, so test for both null and empty text.
     */
    public String userClassCode;
    public String userClassStatus;
    public String hasCertificate;
    public String preferential;

    /**
     * A static nested class, so it can be created on its own. buyNum can be empty text, as in the
     * sample, so parse it with a fallback.
     */
    public static class CloudClassDTO implements Serializable {
        /**
         * buyNum :
         * classDesc :
         * theoryNum : 20
         * classFace : /web/16/media/classFace/0a5708b158c241ec86a7495e3a984493.jpg
         * classFaceThumbnail :
         * specList : [{"icon":"1","title":"2222","desc":"2222"}]
         * className : art30016
         * skillNum : 5
         * classRecommend : 1,2,3,4
         * classCode : P023
         * viewPrice : 0.00
         * classPrice : 128.00
         */
        public String buyNum;
        public String classDesc;
        public String theoryNum;
        public String classFace;
        public String classFaceThumbnail;
        public String className;
        public String skillNum;
        public String classRecommend;
        public String classCode;
        public String viewPrice;
        public String classPrice;
        /**
         * Unlike HomeHotClassBean, whose specList is a raw string, this field holds a parsed List
         * of SpecListBean.
         */
        public List<SpecListBean> specList;
    }
}
