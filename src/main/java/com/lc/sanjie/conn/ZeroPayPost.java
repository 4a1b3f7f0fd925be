/*
 * Calls order/zero_pay and signals success by returning the server message; any other reply code
 * gives null.
 */
package com.lc.sanjie.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 零元支付接口post
 *
 */

@HttpInlet("order/zero_pay")
public class ZeroPayPost extends BaseAsyPost<String> {

    public String order_number;

    public ZeroPayPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // On success the result is the message text itself, which may be empty, so only null
            // marks failure.
            return TOAST;
        }
        return null;
    }
}
