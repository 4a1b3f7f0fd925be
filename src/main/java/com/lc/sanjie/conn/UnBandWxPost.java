/*
 * Sends the unbind request for the current user and, on code 200, hands back the server message;
 * any other code gives null. username holds the user id from preferences, read when the object is
 * constructed.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("login/deletewechat")
public class UnBandWxPost extends BaseAsyPost<String> {

    public UnBandWxPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    public String username = BaseApplication.myPreferences.getUserId();

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
