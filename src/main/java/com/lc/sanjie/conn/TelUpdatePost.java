/*
 * Parses the my/tel_update reply, with uid taken from the stored user id when the object is built.
 * On code 200 the server message is returned, otherwise null, and TOAST holds the message in both
 * cases.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改手机号接口
 */
@HttpInlet("my/tel_update")
public class TelUpdatePost extends BaseAsyPost<String> {

    public String uid = BaseApplication.myPreferences.getUserId();
    public String mobile; //要认证的手机号码
    public String yzm;

    public TelUpdatePost(AsyCallBack<String> back) {
        super(back);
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
