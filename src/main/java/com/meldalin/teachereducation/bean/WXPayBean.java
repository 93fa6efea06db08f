package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Parameters for the WeChat Pay client request; paySign is computed over the other fields, so none
 * may be changed after receipt.
 */
public class WXPayBean implements Serializable {

    /**
     * nonceStr : XV6gJROymfiezeQZ
     * partnerId : <PARTNER_ID>
     * prepayId : wx21200218466081176c283b58b3bf5c0000
     * paySign : <PAY_SIGN>
     * timeStamp : 1645445538
     * appId : <APP_ID>
     * packageSign : Sign=WXPay
     */

    public String nonceStr;
    public String partnerId;
    public String prepayId;
    public String paySign;
    public String timeStamp;
    public String appId;
    public String packageSign;
    /**
     * Not in the sample payload; may be null.
     */
    public String signType;
}
