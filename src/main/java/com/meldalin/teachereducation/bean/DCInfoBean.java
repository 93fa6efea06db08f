/*
 * Models one page of records: a records list of RecordsDTO, plus paging values such as total,
 * size, current and pages, all kept as Strings.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class DCInfoBean implements Serializable {

    /**
     * records : [{"desc":"注册奖励","dcNum":"30","businessType":"REGISTER","value":"kLAdlna1","dcDecrease":0,"dcIncrease":30,"createTime":"2023-01-05 17:20:20"}]
     * total : 1
     * size : 10
     * current : 1
     * searchCount : true
     * optimizeCountSql : true
     * hitCount : false
     * countId :
     * maxLimit :
     * pages : 1
     */
    public List<RecordsDTO> records;
    /**
     * The paging values are text. To check whether another page exists, parse current and pages
     * and compare them; for example, current 1 and pages 1 means no page is left.
     */
    public String total;
    public String size;
    public String current;
    public String searchCount;
    public String optimizeCountSql;
    public String hitCount;
    public String countId;
    public String maxLimit;
    public String pages;
    public List<String> orders;

    public static class RecordsDTO implements Serializable {
        /**
         * desc : 注册奖励
         * dcNum : 30
         * businessType : REGISTER
         * value : kLAdlna1
         * dcDecrease : 0
         * dcIncrease : 30
         * createTime : 2023-01-05 17:20:20
         */
        public String desc;
        public String dcNum;
        public String businessType;
        public String value;
        /**
         * dcDecrease and dcIncrease are separate text amounts, with dcNum beside them. The sample
         * shows an increase of 30, a decrease of 0 and a dcNum of 30.
         */
        public String dcDecrease;
        public String dcIncrease;
        public String createTime;

    }
}
