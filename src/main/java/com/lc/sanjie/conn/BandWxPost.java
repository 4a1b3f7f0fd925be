/*
 * Binds a WeChat account, given its openid, avatar url and nickname, to the stored user and
 * returns the server message only on code 200.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//绑定微信
@HttpInlet("login/wechat")
public class BandWxPost extends BaseAsyPost<String> {
    public String openid;
    public String headimgurl;
    public String nickname;
    /**
     * The stored user id is put in username, not uid, for this request.
     */
    public String username = BaseApplication.myPreferences.getUserId();

    public BandWxPost(AsyCallBack<String> back) {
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
