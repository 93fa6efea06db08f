/*
 * Holds the data behind an order confirmation: an order payload and a status block, with no
 * behaviour of its own. The payload groups one product, one dc block and three lists: receivers,
 * coupons and activities. Every leaf value is a public String, so amounts, counts and flags arrive
 * as text and have to be parsed before any arithmetic or numeric comparison. All nested classes
 * implement Serializable, which Java serialization of the outer object requires: any non-transient
 * member of a non-serializable type would make writing it throw NotSerializableException.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Both top-level fields start as null until set, so check cope_status and order_info before
 * reading anything nested.
 */
public class OrderConfirmationBean implements Serializable {

    /**
     * order_info : {"product":{"productName":"商品名称1","productType":1,"productAmount":"100","productCode":"AF827ENMY6","img":"2222222222222","dcCount":1,"promotionAmountRemind":1,"productImgSnapshot":"http://3444.com","productAmountDiscount":2},"userReceives":[{"userReceiveCode":"请填写","receiveName":"请填写","mobile":"未设置","address":"请填写","useDefault":0}],"coupons":[{"couponCode":"AD4517FOP7","couponName":"优惠券1","coupon":"http://xxxxxxxx1","couponType":1,"userCouponCode":"121232","amount":10,"effectiveDate":"2024-10-12 00:00:00","expirationDate":"2024-10-13 00:00:00","discount":"1","promotionAmount":"20"}],"dc":{"dcConfigNum":10,"dcConfig2Price":20,"dcAvailNum":20},"activities":[{"activityCode":"1111","activityName":"222","activityType":2,"effectiveDate":"2024-10-12 00:00:00","expirationDate":"2024-10-13 00:00:00","discount":"1","limitAmount":"20","promotionAmount":"20"}]}
     * cope_status : {"code":"100","msg":"加载成功！"}
     */

    public OrderInfoDTO order_info;
    /**
     * The sample pairs code "100" with its message; the code is a String, so test it with
     * equals("100") or parse it before comparing to a number.
     */
    public CopeStatusDTO cope_status;

    /**
     * product and dc are single objects, while receivers, coupons and activities are lists; each
     * stays null until set, so null-check before iterating.
     */
    public static class OrderInfoDTO implements Serializable{
        /**
         * product : {"productName":"商品名称1","productType":1,"productAmount":"100","productCode":"AF827ENMY6","img":"2222222222222","dcCount":1,"promotionAmountRemind":1,"productImgSnapshot":"http://3444.com","productAmountDiscount":2}
         * userReceives : [{"userReceiveCode":"请填写","receiveName":"请填写","mobile":"未设置","address":"请填写","useDefault":0}]
         * coupons : [{"couponCode":"AD4517FOP7","couponName":"优惠券1","coupon":"http://xxxxxxxx1","couponType":1,"userCouponCode":"121232","amount":10,"effectiveDate":"2024-10-12 00:00:00","expirationDate":"2024-10-13 00:00:00","discount":"1","promotionAmount":"20"}]
         * dc : {"dcConfigNum":10,"dcConfig2Price":20,"dcAvailNum":20}
         * activities : [{"activityCode":"1111","activityName":"222","activityType":2,"effectiveDate":"2024-10-12 00:00:00","expirationDate":"2024-10-13 00:00:00","discount":"1","limitAmount":"20","promotionAmount":"20"}]
         */

        public ProductDTO product;
        /**
         * The three dc counts (10, 20 and 20 in the sample) are held as text.
         */
        public DcDTO dc;
        public List<UserReceivesDTO> userReceives;
        public List<CouponsDTO> coupons;
        public List<ActivitiesDTO> activities;
    }

    /**
     * productAmount is "100" and productAmountDiscount is 2 in the sample, and both are stored as
     * strings.
     */
    public static class ProductDTO implements Serializable{
        /**
         * productName : 商品名称1
         * productType : 1
         * productAmount : 100
         * productCode : AF827ENMY6
         * img : 2222222222222
         * dcCount : 1
         * promotionAmountRemind : 1
         * productImgSnapshot : http://3444.com
         * productAmountDiscount : 2
         */

        public String productName;
        public String productType;
        public String productAmount;
        public String productCode;
        public String img;
        public String dcCount;
        public String promotionAmountRemind;
        public String productImgSnapshot;
        public String productAmountDiscount;
        /**
         * The sample above has no promotionAmount key, so this field can stay null and needs a
         * null check before use.
         */
        public String promotionAmount;
    }

    public static class DcDTO implements Serializable{
        /**
         * dcConfigNum : 10
         * dcConfig2Price : 20
         * dcAvailNum : 20
         */

        public String dcConfigNum;
        public String dcConfig2Price;
        public String dcAvailNum;
    }

    /**
     * In the sample every text field holds filler text and useDefault is "0", so the default flag
     * is compared as a String.
     */
    public static class UserReceivesDTO implements Serializable{
        /**
         * userReceiveCode : 请填写
         * receiveName : 请填写
         * mobile : 未设置
         * address : 请填写
         * useDefault : 0
         */

        public String userReceiveCode;
        public String receiveName;
        public String mobile;
        /**
         * location sits beside address; like every field here, it starts null until set.
         */
        public String location;
        public String address;
        public String useDefault;
    }

    /**
     * Date fields in the sample use the yyyy-MM-dd HH:mm:ss layout, so they must be parsed with
     * that pattern before validity windows can be compared.
     */
    public static class CouponsDTO implements Serializable{
        /**
         * couponCode : AD4517FOP7
         * couponName : 优惠券1
         * coupon : http://xxxxxxxx1
         * couponType : 1
         * userCouponCode : 121232
         * amount : 10
         * effectiveDate : 2024-10-12 00:00:00
         * expirationDate : 2024-10-13 00:00:00
         * discount : 1
         * promotionAmount : 20
         */

        public String couponCode;
        public String couponName;
        public String coupon;
        public String couponType;
        public String userCouponCode;
        public String effectiveDate;
        public String expirationDate;
        /**
         * discount and promotionAmount are "1" and "20" in the sample, kept as text.
         */
        public String discount;
        public String promotionAmount;
    }

    /**
     * The dates use the same layout as coupons; limitAmount and promotionAmount are both "20" in
     * the sample and stay strings.
     */
    public static class ActivitiesDTO implements Serializable{
        /**
         * activityCode : 1111
         * activityName : 222
         * activityType : 2
         * effectiveDate : 2024-10-12 00:00:00
         * expirationDate : 2024-10-13 00:00:00
         * discount : 1
         * limitAmount : 20
         * promotionAmount : 20
         */

        public String activityCode;
        public String activityName;
        public String activityType;
        public String effectiveDate;
        public String expirationDate;
        public String discount;
        public String limitAmount;
        public String promotionAmount;
    }

    public static class CopeStatusDTO implements Serializable {
        /**
         * code : 100
         * msg : 加载成功！
         */

        public String code;
        public String msg;
    }
}
