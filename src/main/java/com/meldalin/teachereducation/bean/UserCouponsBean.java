package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged list of coupons the user holds.
 */
public class UserCouponsBean  implements Serializable  {

    /**
     * countId : null
     * current : 1
     * maxLimit : null
     * hitCount : false
     * size : 10
     * searchCount : true
     * optimizeCountSql : true
     * total : 1
     * orders : []
     * pages : 1
     * records : [{"userCouponCode":"291VG052UU","userCode":"1215151222000001318951","couponCode":"271P0D7TMV","couponDesc":null,"useDate":null,"status":"NOT_USE","coupon":"http://xxxx.com","amount":"50","couponName":"模版名称","couponType":"JIANMIAN","effectiveDate":"2024-12-14 09:56:00","expirationDate":"2024-12-20 00:00:00"}]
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
    public List<String> orders;
    public List<RecordsDTO> records;

    /**
     * One held coupon; status is USED, USING, NOT_USE or FAILURE.
     */
    public static class RecordsDTO implements Serializable {
        /**
         * userCouponCode : 291VG052UU
         * userCode : 1215151222000001318951
         * couponCode : 271P0D7TMV
         * couponDesc : null
         * useDate : null
         * status : NOT_USE
         * coupon : http://xxxx.com
         * amount : 50
         * couponName : 模版名称
         * couponType : JIANMIAN
         * effectiveDate : 2024-12-14 09:56:00
         * expirationDate : 2024-12-20 00:00:00
         */

        public String userCouponCode;
        public String userCode;
        public String couponCode;
        /**
         * Can be null, as in the sample.
         */
        public String couponDesc;// 优惠券描述
        public String useDate;
        public String status;// 优惠券状态：
        // USED代表已使用，
        // USING代表使用中，
        // NOT_USE代表未使用，FAILURE代表已失效
        public String coupon;// http://xxxx.com
        /**
         * Meaning depends on couponType: a yuan amount for reduction coupons, a rate for DAZHE.
         */
        public String amount;// 面额，满减优惠券单位元，折扣类优惠券无单位
        public String couponName;// 名称
        public String couponType;// //优惠券类型，QUANEXIN代表全额抵扣券，JIANMIAN代表减免券，DAZHE代表折扣券
        public String effectiveDate;// 2024-12-14 09:56:00;  生效日期
        public String expirationDate;// 2024-12-20 00:00:00;  失效日期
    }
}
