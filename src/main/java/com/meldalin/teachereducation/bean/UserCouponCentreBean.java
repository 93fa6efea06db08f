package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged coupon-centre list with the usual paging fields as strings.
 */
public class UserCouponCentreBean implements Serializable {

    /**
     * countId : null
     * current : 1
     * maxLimit : null
     * hitCount : false
     * size : 10
     * searchCount : true
     * optimizeCountSql : true
     * total : 3
     * orders : []
     * pages : 1
     * records : [{"couponCode":"10000000001","couponType":"JIANMIAN","receiveType":"CENTER","couponName":"xxx优惠券h","amount":"50","effectiveDate":"2024-12-14 09:56:00","expirationDate":"2024-12-20 00:00:00","limitedCollar":"30","usageType":"SUIYONG","canPickUp":"1"}]
     */

    public String countId;
    public String current;
    public String maxLimit;
    public String hitCount;
    public String size;
    public String searchCount;
    public String optimizeCountSql;
    public String total;
    public String pages;
    /**
     * Sample shows an empty array; treated as a list of strings.
     */
    public List<String> orders;
    public List<RecordsDTO> records;

    /**
     * Coupon the user may claim; canPickUp is "1" if it can still be claimed and "0" once claimed.
     */
    public static class RecordsDTO implements Serializable {
        /**
         * couponCode : 10000000001
         * couponType : JIANMIAN
         * receiveType : CENTER
         * couponName : xxx优惠券h
         * amount : 50
         * effectiveDate : 2024-12-14 09:56:00
         * expirationDate : 2024-12-20 00:00:00
         * limitedCollar : 30
         * usageType : SUIYONG
         * canPickUp : 1
         */

        public String couponCode;
        public String couponType;
        public String receiveType;// 物品小优惠券
        public String couponName;//XXXH  优惠券名称 ;
        public String amount;//50 ; //优惠券面额
        public String effectiveDate;//2024-12-14 09:56:00;  生效日期
        public String expirationDate;//2024-12-20 00:00:00;  失效日期
        public String limitedCollar;//30;  最小消费金额
        public String usageType;// SUIYONG  ； //是否通用优惠券，SUIYONG代表通用，YIXIANG代表仅限定商品可用
        public String canPickUp;//1;  //是否可领取，1代表可领取，0代表已领取
    }
}
