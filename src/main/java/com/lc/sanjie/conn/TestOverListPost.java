/*
 * Requests the finished-answer summary for one exam and returns score text, time used, counts and
 * the lists of right and wrong entries. Callers set over, leibie and id; uid is taken from
 * preferences at construction. Non-200 replies yield null with the message kept in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("kaoshi/answer_over")
public class TestOverListPost extends BaseAsyPost<TestOverListPost.Info> {

    public int over;
    public int leibie;
    public String uid = BaseApplication.myPreferences.getUserId();
    public String id;

    public TestOverListPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }


    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            Info info = new Info();
            JSONObject json_data;
            JSONArray json_items;

            json_data = t.optJSONObject("data");
            info.content = json_data.optString("content");
            info.yongshi = json_data.optString("yongshi");
            info.content_list = json_data.optString("content_list");
            // Both counts are kept as strings exactly as sent, not parsed to numbers.
            info.truenum = json_data.optString("truenum");
            info.wrongnum = json_data.optString("wrongnum");

            json_items = json_data.optJSONArray("wrong");
            if (json_items != null) {
                for (int i = 0; i < json_items.length(); i++) {
                    // Each element is read as text, so numeric entries arrive as their string
                    // form.
                    info.wrong.add(json_items.optString(i));
                }
            }
            // The reply key true fills the list named right, since true is a reserved literal and
            // cannot name a Java field.
            json_items = json_data.optJSONArray("true");
            if (json_items != null) {
                for (int i = 0; i < json_items.length(); i++) {
                    info.right.add(json_items.optString(i));
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        public String content;
        public String yongshi;
        public String content_list;
        public String truenum;
        public String wrongnum;
        public List<String> wrong = new ArrayList<>();
        public List<String> right = new ArrayList<>();
    }
}
