/*
 * Submits to the "my/yaoqing" inlet with yaoqing and the stored user id. When the code is 200, the
 * server message itself is the result; any other code gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/yaoqing")
public class InviterPost extends BaseAsyPost<String> {

    public String yaoqing;

    public String uid = BaseApplication.myPreferences.getUserId();

    public InviterPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // The result is the same text that was just stored in TOAST.
            return TOAST;
        } else {
            return null;
        }

    }

}
