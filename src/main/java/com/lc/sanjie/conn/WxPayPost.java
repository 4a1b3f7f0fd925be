/*
 * Requests a WeChat Pay unified order from wechatpay/unifiedorder. On code 200 it copies the six
 * string fields of the data object into Info; any other code returns null, with the message left
 * in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 微信支付接口post
 */
@HttpInlet("wechatpay/unifiedorder")
public class WxPayPost extends BaseAsyPost<WxPayPost.Info> {

    /**
     * Filled from stored preferences when the object is built.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();

    public String price;

    public String order_number;


    public static class Info {
        public String appid;
        /**
         * 随机码
         */
        public String noncestr;
        /**
         * 微信商户号
         */
        public String partnerid;
        /**
         * 预支付id
         */
        public String prepayid;
        /**
         * 签名
         */
        public String sign;
        /**
         * 时间戳
         */
        public String timestamp;
    }

    public WxPayPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {

            Info info = new Info();

            // A 200 reply must include data; if it is absent, the first optString call below
            // throws a NullPointerException.
            JSONObject object = jsonObject.optJSONObject("data");

            // optString gives an empty string for each absent key, so a partial data object still
            // produces an Info whose missing fields are empty.
            info.appid = object.optString("appid");
            info.partnerid = object.optString("partnerid");
            info.prepayid = object.optString("prepayid");
            info.noncestr = object.optString("noncestr");
            info.timestamp = object.optString("timestamp");
            info.sign = object.optString("sign");
            return info;
        }
        return null;
    }

}
