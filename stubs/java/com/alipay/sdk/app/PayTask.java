package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android), written from the app's
 * callers. The real payV2 needs the Alipay app or Alipay's servers, neither of which exists here,
 * so every payment answers unpaid: resultStatus "6001" (the user cancelled).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
