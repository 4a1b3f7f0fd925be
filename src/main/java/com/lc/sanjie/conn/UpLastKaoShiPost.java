/*
 * Posts qid with the stored user id and returns the integer in the reply's data field when the
 * code is 200, or null otherwise.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("kaoshi/last")
public class UpLastKaoShiPost extends BaseAsyPost<Integer> {

    public String uid = BaseApplication.myPreferences.getUserId();

    public String qid;

    public UpLastKaoShiPost(AsyCallBack<Integer> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Integer parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            // optInt gives 0 when data is missing or not numeric, so a real 0 cannot be told apart
            // from an absent value.
            return t.optInt("data");
        }
        return null;
    }
}
