/*
 * Carries the detail of one placed order as four sibling blocks (order info, product, coupon and
 * activity), each a nested serializable class of public String fields. The order block repeats
 * productCode, couponCode and activityCode, the same codes the sibling blocks carry, which lets a
 * reader match the blocks to one another. Amounts, counts and times are all text and need parsing
 * before any arithmetic or ordering.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Each of the four blocks starts null until set, so check each one before dereferencing it.
 */
public class OrderDetailBean implements Serializable {
    public OrderInfoDTO orderInfo;
    public ProductDTO product;
    public CouponDTO coupon;
    public ActivityDTO activity;

    /**
     * A flat order record that holds status, pay channel, the product snapshot, the promotion and
     * payment amounts, and timestamps in one object.
     */
    public static class OrderInfoDTO implements Serializable {
        /**
         * orderCode : 基础信息
         * orderUserCode : 12324325452
         * sourceType : 12324325452
         * orderType : 3452345
         * orderStatus : 234
         * payChannelType : e234234
         * payChannelName : 3452345
         * productType : 6346456456
         * productCode : 34524566
         * productImgSnapshot : 345245
         * productName : 345245
         * productCount : 132452346
         * productAmountDiscount : 132452346
         * couponCode : 345234
         * couponAmount : 453456345
         * activityCode : 654342
         * activityAmount : 4564654326
         * orderPromotionType : 234
         * promotionAmountRemind : 345245645
         * productAmount : 345245645
         * productPromotionAmount : 345245645
         * dcAmount : 7345574
         * dcAmountCount : 45645
         * totalAmount : 45645
         * payAmount : 345645
         * payTradeCode : fdghfdhshf
         * channelType : sdfgsdf
         * createTime : sdfgsdf
         * paymentTime : dfgdfg
         * note : dfgdgfhjdghju
         */

        public String orderCode;
        public String orderUserCode;
        public String sourceType;
        public String orderType;
        public String orderStatus;
        public String payChannelType;
        public String payChannelName;
        public String productType;
        public String productCode;
        public String productImgSnapshot;
        public String productName;
        public String productCount;
        public String productAmountDiscount;
        public String couponCode;
        public String couponAmount;
        public String activityCode;
        public String activityAmount;
        public String orderPromotionType;
        public String promotionAmountRemind;
        public String productAmount;
        public String productPromotionAmount;
        /**
         * dcAmount, dcAmountCount, totalAmount and payAmount are independent strings; the class
         * derives none of them from another, so any difference shown to a user must be computed
         * from parsed values.
         */
        public String dcAmount;
        public String dcAmountCount;
        public String totalAmount;
        public String payAmount;
        public String payTradeCode;
        public String channelType;
        public String createTime;
        public String paymentTime;
        public String note;
    }

    /**
     * Has the same fields as OrderConfirmationBean.ProductDTO except promotionAmountRemind, but it
     * is a separate type, so instances of one cannot be assigned to the other.
     */
    public static class ProductDTO implements Serializable {
        /**
         * productCode : 商品信息
         * productName : 12324325452
         * productAmount : 3452345
         * productAmountDiscount : 234
         * productType : e234234
         * dcCount : 3452345
         * productImgSnapshot : 6346456456
         * img : 34524566
         * promotionAmount : 345245
         */

        public String productCode;
        public String productName;
        public String productAmount;
        public String productAmountDiscount;
        public String productType;
        public String dcCount;
        public String productImgSnapshot;
        public String img;
        public String promotionAmount;
    }

    /**
     * Has the same nine fields as OrderConfirmationBean.CouponsDTO, yet is a distinct type, so
     * moving data between them means copying field by field.
     */
    public static class CouponDTO implements Serializable {
        /**
         * couponCode : 优惠卷信息
         * couponName : 12324325452
         * coupon : 3452345
         * couponType : 234
         * userCouponCode : e234234
         * effectiveDate : 3452345
         * expirationDate : 6346456456
         * discount : 34524566
         * promotionAmount : 345245
         */

        public String couponCode;
        public String couponName;
        public String coupon;
        public String couponType;
        public String userCouponCode;
        public String effectiveDate;
        public String expirationDate;
        public String discount;
        public String promotionAmount;
    }

    /**
     * Has the same eight fields as OrderConfirmationBean.ActivitiesDTO, and is likewise a separate
     * type.
     */
    public static class ActivityDTO implements Serializable {
        /**
         * activityCode : 活动信息
         * activityName : 12324325452
         * activityType : 3452345
         * effectiveDate : 234
         * expirationDate : e234234
         * discount : 345245
         * limitAmount : 345245
         * promotionAmount : 0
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
}
