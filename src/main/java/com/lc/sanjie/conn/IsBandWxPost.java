/*
 * Asks the "login/iswechat" inlet about the stored user. The result is the response code itself
 * when it is 200 or 300, and null for any other code.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("login/iswechat")
public class IsBandWxPost extends BaseAsyPost<Integer> {

    public String uid = BaseApplication.myPreferences.getUserId();

    public IsBandWxPost(AsyCallBack<Integer> callBack) {
        super(callBack);
    }

    @Override
    protected Integer parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200 || jsonObject.optInt("code") == 300) {
            // Returns the code as a boxed Integer, so the callback tells the two states apart by
            // comparing it with 200 or 300.
            return jsonObject.optInt("code");
        } else {
            return null;
        }

    }

}
