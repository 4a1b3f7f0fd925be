/*
 * Sends a save request bound to KAOSHI_SHOUCANG and turns the reply into the server message. Codes
 * 200 and 300 both return that message, and any other code returns null; TOAST holds the message
 * in each case.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.KAOSHI_SHOUCANG)
public class CollectTestPost extends BaseAsyPost<String>{
    public String uid = BaseApplication.myPreferences.getUserId();
    public String id;
    public int type;
    public CollectTestPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            return TOAST;
        }else if (o.optInt("code") == 300){
            return TOAST;
        }
        return null;
    }
}
