/*
 * Cancels the order in order_number with a reason and free text, returning the server message.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//取消订单
@HttpInlet("order/cancel")
public class CancelOrderPost extends BaseAsyPost<String> {
    public String uid = BaseApplication.myPreferences.getUserId();

    public String cancel_reason;
    public String cancel_content;
    public String order_number;
    public CancelOrderPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        // Code 300 is treated like 200, so the message comes back non-null for both and null only
        // for other codes.
        if (t.optInt("code") == 200|| t.optInt("code") == 300) {
            return TOAST;
        }

        return null;
    }
}
