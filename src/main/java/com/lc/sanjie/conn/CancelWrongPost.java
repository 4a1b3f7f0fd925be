/*
 * Removes the question in id from the user's wrong-answer book and returns the server message only
 * when the code is 200.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//移除错题
@HttpInlet("kaoshi/wrongbook_remove")
public class CancelWrongPost extends BaseAsyPost<String> {
    /**
     * Taken from preferences when the object is built.
     */
    public String uid = BaseApplication.myPreferences.getUserId();

    public String id;
    public CancelWrongPost(AsyCallBack<String> back) {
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
