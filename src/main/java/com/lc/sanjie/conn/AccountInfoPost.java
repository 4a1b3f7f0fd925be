/*
 * Fetches the account's mobile, nickname and binding flag for the stored user, turning a code-200
 * reply into an Info and any other code into null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//账户信息
@HttpInlet("my/zhanghao")
public class AccountInfoPost extends BaseAsyPost<AccountInfoPost.Info> {
    /**
     * Read from preferences when the object is built, so a post made before login keeps the old
     * id.
     */
    public String uid = BaseApplication.myPreferences.getUserId();

    public AccountInfoPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = t.optJSONObject("data");
            info.mobile = data.optString("mobile");
            info.nickname = data.optString("nickname");
            // bangding falls back to 0 when the key is absent.
            info.bangding = data.optInt("bangding", 0);
            return info;
        }
        return null;
    }

    public static class Info {
        public String mobile;
        public String nickname;
        public String weixin;
        public int bangding;

    }
}
