/*
 * Models one page of a user's classes: paging values as Strings, the page items in records, and a
 * second field, list, of the same RecordsDTO type, with a code string beside them. Each RecordsDTO
 * joins class display data with the user's enrolment, its validity period and progress.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class MyClassListBean implements Serializable {

    /**
     * records : [{"classDesc":"","classFace":"/web/16/media/classFace/01cbdeb7402348f49c70e7cfe5f8063f.jpg","className":"真的烦恼","remainDays":"","orderCode":"2557567031","classCode":"P002","effectiveTime":"2022-09-27 11:31:15","effectiveDays":999,"status":"P001","id":"1574723399610679297","expirationTime":"5023-06-24 11:31:15","classFaceThumbnail":"","percentage":""}]
     * total : 6
     * size : 10
     * current : 1
     * orders : []
     * optimizeCountSql : true
     * hitCount : false
     * countId :
     * maxLimit :
     * searchCount : true
     * pages : 1
     */
    public String total;
    public String size;
    public String current;
    public String optimizeCountSql;
    public String hitCount;
    public String countId;
    public String maxLimit;
    public String searchCount;
    public String pages;
    public List<RecordsDTO> records;
    public List<String> orders;
    public String code;
    /**
     * Same element type as records but a separate field, so filling one leaves the other null.
     */
    public List<RecordsDTO> list;

    public static class RecordsDTO implements Serializable {
        /**
         * classDesc :
         * classFace : /web/16/media/classFace/01cbdeb7402348f49c70e7cfe5f8063f.jpg
         * className : 真的烦恼
         * remainDays :
         * orderCode : 2557567031
         * classCode : P002
         * effectiveTime : 2022-09-27 11:31:15
         * effectiveDays : 999
         * status : P001
         * id : 1574723399610679297
         * expirationTime : 5023-06-24 11:31:15
         * classFaceThumbnail :
         * percentage :
         */
        public String classDesc;
        public String classFace;
        public String className;
        public String orderCode;
        public String classCode;
        public String effectiveTime;
        /**
         * effectiveDays is text like the other fields, so parse it before comparing it with
         * remainDays.
         */
        public String effectiveDays;
        public String status;
        public String id;
        public String expirationTime;
        public String classFaceThumbnail;
        public String type;
        public String userCode;
        public String userClassCode;
        public String userClassStatus;
        /**
         * The only int field, so it defaults to 0 rather than null when no progress is set.
         */
        public int percentage = 0;//已学习进度
        public String skillNum;
        public String skillNumSum;
        public String skillSerialStr;
        public String theoryNum;
        /**
         * skillPercentage and theoryPercentage are Strings, separate from the int percentage
         * above. Elsewhere in this package they carry a percent sign, as in "11%", so strip it
         * before parsing.
         */
        public String skillPercentage;
        public String theoryPercentage;
        public String skillTemplateCode;
        public String theoryTemplateCode;
        public String remainDays;
        public String theorySerialStr;
        public String hasCertificate;

    }

}
