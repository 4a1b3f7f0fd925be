/*
 * Builds a WeChat PayReq from the server-supplied fields held in WXPayBuilder and sends it to the
 * WeChat app. The caller fills the builder, calls build, then calls toWXPayNotSign. The payment
 * result arrives elsewhere; only a failed send posts the failure code from here.
 */
package com.lc.sanjie.util.pay;

import android.content.Context;

import com.lc.sanjie.event.Event;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：签名由服务器生成，客户端只调起微信；结果由 wxapi.WXPayEntryActivity 发出
 */
public class WXPayUtils {

    private WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 调起微信支付（不在本地签名）
     */
    public void toWXPayNotSign(Context context, String appId) {
        // The api is registered with the appId argument, while the request's appId comes from the
        // builder.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        // Fixed package value carried by the WeChat app-pay request, not taken from the builder.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        // 微信没能调起（未安装等）时不会有支付结果，直接按失败处理
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new Event<>(4756553));
        }
    }

    /**
     * Fluent setters that each return this. Any field left unset stays null in the request.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
