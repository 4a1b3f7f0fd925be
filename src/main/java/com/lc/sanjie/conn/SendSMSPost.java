/*
 * Parses the login/bindSMS reply. The server message is stored in TOAST and also returned on code
 * 200, while any other code returns null; mobile and type are public fields for the caller to set.
 */
package com.lc.sanjie.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 绑定手机号接口 -- 发短信
 */
@HttpInlet("login/bindSMS")
public class SendSMSPost extends BaseAsyPost<String> {

    public String mobile; /*要发送短信的手机号码*/
    public String type; /*验证提交码*/

    public SendSMSPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            return TOAST;
        }

        return null;
    }
}
