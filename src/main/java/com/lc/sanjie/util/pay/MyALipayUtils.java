/*
 * Runs an Alipay order string through PayTask on a background thread and reports the outcome as an
 * EventBus Event code. Instances come only from ALiPayBuilder, because the constructor is private.
 */
package com.lc.sanjie.util.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lc.sanjie.event.Event;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝支付：结果通过 EventBus 发出，4338019 支付成功，4756553 支付失败
 */
public class MyALipayUtils {

    private MyALipayUtils() {
    }

    /**
     * @param orderInfo 服务器返回的订单信息串
     */
    public void toALiPay(final Activity activity, final String orderInfo) {
        // PayTask 会阻塞，必须在子线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument asks the SDK to show its own loading UI while the call
                // blocks this thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Only resultStatus "9000" posts 4338019. Any other status, or a missing one,
                // posts 4756553. Events are posted from this worker thread, so subscribers pick
                // their own thread mode.
                if ("9000".equals(result.get("resultStatus"))) {
                    EventBus.getDefault().post(new Event<>(4338019));
                } else {
                    EventBus.getDefault().post(new Event<>(4756553));
                }
            }
        }).start();
    }

    /**
     * Has no settings; build simply returns a new instance.
     */
    public static class ALiPayBuilder {

        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
