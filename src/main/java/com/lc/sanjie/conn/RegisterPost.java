/*
 * Parses the registration response and returns the userid string; the caller fills username,
 * password and yzm.
 */
package com.lc.sanjie.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Describe:注册
 */
@HttpInlet("login/reg")
public class RegisterPost extends BaseAsyPost<String> {

    public RegisterPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String username;
    public String password;
    public String yzm;

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // On code 200 a missing userid gives an empty string rather than null, so null alone
        // signals a non-200 code.
        if (jsonObject.optInt("code") == 200)
            return jsonObject.optString("userid");
        return null;
    }
}
