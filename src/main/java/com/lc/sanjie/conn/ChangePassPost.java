/*
 * Changes the stored user's password from password to newpassword, with repassword as the repeat,
 * returning the server message on code 200 and null otherwise.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//修改密码
@HttpInlet("login/update_password")
public class ChangePassPost extends BaseAsyPost<String> {
    /**
     * The user id is put in username for this request and is read once, at construction.
     */
    public String username = BaseApplication.myPreferences.getUserId();

    public String password;
    public String newpassword;
    public String repassword;

    public ChangePassPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
