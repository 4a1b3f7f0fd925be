/*
 * Resets a forgotten password through login/forget_password using username, yzm and the password
 * entered twice. The callback gets the server message on code 200 and null otherwise.
 */
package com.lc.sanjie.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("login/forget_password")
public class ForgetPassPost extends BaseAsyPost<String> {
    public String username;
    public String yzm;
    public String password; // 密码
    public String rpassword; // 重复密码

    public ForgetPassPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
