/*
 * Requests an Alipay unified order from alipay/unifiedorder. It returns the data field as a string
 * on code 200, or null otherwise, with the message in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 支付宝支付接口post
 */

@HttpInlet("alipay/unifiedorder")
public class ZFBPayPost extends BaseAsyPost<String> {

    public String member_id = BaseApplication.myPreferences.getUserId();

    public String price;

    public String order_number;

    public ZFBPayPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // optString yields an empty string when data is absent, so a 200 reply never produces
            // a null result here.
            return jsonObject.optString("data");
        }
        return null;
    }
}
