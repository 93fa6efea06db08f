package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Star counts before and after payment, both as strings.
 */
public class StudyPayDcInfoBean implements Serializable {
    //支付后可得⭐️	int	支付后可得⭐️
    //我的⭐️数	int	我的⭐️数
    public String payDcNum;
    public String userDcNum;
}
