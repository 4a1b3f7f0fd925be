/*
 * Submits the edited profile as a form through BaseAsyPostForm, with headimgurl carrying the new
 * avatar as a File rather than a URL string. Callers set the profile fields; uid is read from
 * preferences at construction. On code 200 parser returns the server message, otherwise null with
 * the message still left in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("my/message_update")
public class UpDatePersonInfoPost extends BaseAsyPostForm<String> {


    public String uid = BaseApplication.myPreferences.getUserId();


    public String nickname;

    public String sign_time;

    public int sex;

    public String school;

    public String nianji;

    public File headimgurl;

    public UpDatePersonInfoPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }


    public static class Info {
        public String nickname;
        public String sign_time;
        public String headimgurl;
        public int sex;
        public String school;
        public String nianji;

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
