/*
 * Submits an evaluation to order/evaluate through the form-based base class, with kid, title,
 * type_id, order_number, pingjia, content and the stored user id. It returns the server message on
 * code 200 and null otherwise.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/evaluate")
public class EvaluatePost extends BaseAsyPostForm<String> {

    public String uid = BaseApplication.myPreferences.getUserId();

    public String kid;
    public String title;
    public String type_id;
    public String order_number;
    public String pingjia;
    public String content;


    public EvaluatePost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }

    @Override
    protected String fieldKey(String field, int i) {
        return field + "[" + i + "]";
    }
}
