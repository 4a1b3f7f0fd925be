/*
 * Loads one page of the user's integral records from order/my_integral, keyed by member_id, page
 * and mark. A 200 response becomes an Info holding the balance from the top level, the paging
 * numbers from the data object, and one DebitsBean per row of the nested data array. Any other
 * code gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.DebitsBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/my_integral")
public class DebitsListPost extends BaseAsyPost<DebitsListPost.Info> {
    public String member_id = BaseApplication.myPreferences.getUserId();
    public int page;
    public String mark;


    public DebitsListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            info.balance = jsonObject.optString("balance");
            JSONObject json = jsonObject.optJSONObject("data");
            info.current_page = json.optInt("current_page");
            // last_page is total divided by per_page, rounded up. For example, total 45 and
            // per_page 10 give 4 + 1 = 5, while total 40 gives exactly 4. getInt throws when
            // either key is missing, which fails the parse instead of defaulting.
            info.last_page = json.getInt("total") / json.getInt("per_page") + (json.getInt("total") % json.getInt("per_page") > 0 ? 1 : 0);
            JSONArray array = json.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i ++) {
                    DebitsBean bean = new DebitsBean();
                    JSONObject object = array.optJSONObject(i);
                    bean.order_number = object.optString("order_number");
                    bean.mark = object.optString("mark");
                    bean.type = object.optString("type");
                    bean.integral = object.optString("integral");
                    bean.order_username = object.optString("order_username");
                    // create_time is read as a long and is 0 when absent.
                    bean.create_time = object.optLong("create_time");

                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        public String balance;
        public int current_page;
        public int last_page;
        /**
         * The list starts empty, so an Info always has a non-null list even when the page has no
         * rows.
         */
        public List<DebitsBean> list = new ArrayList<>();
    }
}
