// Stand-in for the Alipay SDK's PayTask (billing, not reachable here): every payment answers
// "6001" (user cancelled: not paid) unless a test has set another result status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String NOT_PAID = "6001";
    private static String resultStatus = NOT_PAID;

    public PayTask(Activity activity) {
    }

    /** Pays the order; the answer holds "resultStatus", "memo" and "result". */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "");
        result.put("result", "");
        return result;
    }

    /** For tests only: the result status of later payments; null sets back "6001". */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? NOT_PAID : status;
    }
}
