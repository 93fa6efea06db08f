package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged order history for the user; unlike the other paged beans it has no maxLimit or search
 * flags.
 */
public class UserOrderListBean implements Serializable {

    /**
     * countId : null
     * current : 1
     * maxLimit : null
     * hitCount : false
     * size : 10
     * searchCount : true
     * total : 1
     * orders : []
     * pages : 1
     * records : [{"orderCode":"100101251G7E1VA4601","orderUserCode":"1215151222000001320592","sourceType":"DC","orderType":"SELF","orderStatus":"1","productType":"IMAGE_TEXT","productCode":"2UXPEOB5XF","productImgSnapshot":"","productName":"mock customer 商品名字1","productCount":"1","couponCode":"xxxxx","couponAmount":"20","activityCode":"1111","activityAmount":"1","productAmount":"3","productAmountDiscount":"1","dcAmount":"6","dcAmountCount":"11","totalAmount":"1000","payAmount":"600","payChannelType":"xxxx","payTradeCode":"2","channelType":"ABC","createTime":"2020-12-04 11:09:01","paymentTime":"2020-12-04 11:09:01","note":"备注"}]
     */

    public String countId;
    public String current;
    public String size;
    public String total;
    public String pages;
    public List<String> orders;
    public List<RecordsDTO> records;

    /**
     * One order; totalAmount excludes stars, activities and coupons, and payAmount is what was
     * actually paid.
     */
    public static class RecordsDTO implements Serializable {
        /**
         * orderCode : 100101251G7E1VA4601
         * orderUserCode : 1215151222000001320592
         * sourceType : DC
         * orderType : SELF
         * orderStatus : 1
         * productType : IMAGE_TEXT
         * productCode : 2UXPEOB5XF
         * productImgSnapshot :
         * productName : mock customer 商品名字1
         * productCount : 1
         * couponCode : xxxxx
         * couponAmount : 20
         * activityCode : 1111
         * activityAmount : 1
         * productAmount : 3
         * productAmountDiscount : 1
         * dcAmount : 6
         * dcAmountCount : 11
         * totalAmount : 1000
         * payAmount : 600
         * payChannelType : xxxx
         * payTradeCode : 2
         * channelType : ABC
         * createTime : 2020-12-04 11:09:01
         * paymentTime : 2020-12-04 11:09:01
         * note : 备注
         */

        public String orderCode;
        public String orderUserCode;
        public String sourceType;
        public String orderType;
        public String orderStatus;
        public String productType;
        public String productCode;
        public String productImgSnapshot;
        public String productName;
        public String productCount;
        public String couponCode;
        public String couponAmount;
        public String activityCode;
        public String activityAmount;
        public String productAmount;
        public String productAmountDiscount;
        /**
         * Not in the sample payload; may be null.
         */
        public String coupon;
        public String dcAmount;
        public String dcAmountCount;
        public String totalAmount; //基础订交易金额amount（不含⭐️、活动、优惠券）
        public String payAmount;//实际支付金额（含⭐️、活动、优惠券）
        public String payChannelType;
        public String payTradeCode;
        public String channelType;
        public String createTime;
        public String paymentTime;
        public String note;
        public String productPromotionAmount;//商品优惠按照sku比例分摊后的优惠金额
    }
}
