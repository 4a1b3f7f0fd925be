/*
 * Sends username and password to the "login/index" inlet. When the code is 200 the result is the
 * top-level "userid" string; otherwise it is null.
 */
package com.lc.sanjie.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("login/index")
public class LoginPost extends BaseAsyPost<String> {

    public String username;
    public String password;

    public LoginPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // "userid" is read from the top level of the response, not from a nested "data"
            // object.
            return jsonObject.optString("userid");
        } else {
            return null;
        }

    }

}
