/*
 * Alipay order response; Gson fills these public fields from the JSON keys of the same names.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * 支付宝下单返回：orderInfo 为传给支付宝 SDK 的订单串
 */
public class AliPayBean implements Serializable {
    public String orderInfo;
    public String app_id;
    public String sign;
}
