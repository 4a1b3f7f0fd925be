/*
 * Retrieves the evaluations for an order_number from order/my_evaluate and wraps them in Info.
 * Each data element becomes one EvaluateBean carrying pingjia as an int, content, reply, and two
 * long timestamps. A non-200 code gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.EvaluateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/my_evaluate")
public class EvaluateListPost extends BaseAsyPost<EvaluateListPost.Info> {
    public String uid = BaseApplication.myPreferences.getUserId();
    public String order_number;

    public EvaluateListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // Info is built before the array is read, so a 200 response with no data returns an
            // Info with an empty list, not null.
            Info info = new Info();

            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i ++) {
                    EvaluateBean bean = new EvaluateBean();
                    JSONObject object = array.optJSONObject(i);
                    bean.pingjia = object.optInt("pingjia");
                    bean.content = object.optString("content");
                    bean.reply = object.optString("reply");
                    // reply_time and create_time become 0 when their keys are absent, because
                    // optLong supplies that default.
                    bean.reply_time = object.optLong("reply_time");
                    bean.create_time = object.optLong("create_time");
                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        /**
         * The list is initialised here, so list.add in parser needs no null check.
         */
        public List<EvaluateBean> list = new ArrayList<>();
    }
}
