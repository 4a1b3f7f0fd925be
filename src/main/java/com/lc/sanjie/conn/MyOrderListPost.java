/*
 * Loads one page of the stored member's orders from "order/my", filtered by status. parser takes
 * current_page, works out the last page from total and per_page, and appends an OrderBean for each
 * element of the inner "data" array. Code other than 200 gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.OrderBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/my")
public class MyOrderListPost extends BaseAsyPost<MyOrderListPost.Info> {


    public String member_id = BaseApplication.myPreferences.getUserId();
    /**
     * Sent with the request along with page. The value shown is what the server receives.
     */
    public int status;
    public int page;

    public MyOrderListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            info.current_page = data.optInt("current_page");
            // Ceiling division: total 25 and per_page 10 give 25/10 = 2, plus 1 for the remainder
            // 5, so 3. total 20 gives exactly 2. getInt throws when either key is missing, and
            // per_page must be non-zero.
            info.last_page = data.getInt("total") / data.getInt("per_page") + (data.getInt("total") % data.getInt("per_page") > 0 ? 1 : 0);
            // The orders are nested as "data" inside "data", next to the paging fields.
            JSONArray array = data.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    OrderBean orderBean = new OrderBean();
                    JSONObject object = array.optJSONObject(i);
                    orderBean.id = object.optString("id");
                    orderBean.order_number = object.optString("order_number");
                    orderBean.total_price = object.optString("total_price");
                    // status and type_id are ints, so a missing key gives 0. The remaining order
                    // fields are strings.
                    orderBean.status = object.optInt("status");
                    orderBean.type_id = object.optInt("type_id");

                    orderBean.title = object.optString("title");
                    orderBean.spnum = object.optString("spnum");
                    orderBean.shichang = object.optString("shichang");
                    orderBean.sktime = object.optString("sktime");
                    orderBean.xktime = object.optString("xktime");
                    orderBean.address = object.optString("address");
                    orderBean.intro = object.optString("intro");
                    orderBean.file_type = object.optString("file_type");
                    orderBean.username = object.optString("username");

                    orderBean.picurl = object.optString("picurl");
                    orderBean.keci = object.optString("keci");
                    // expire_time is multiplied by 1000, so 1700 becomes 1700000. No other time
                    // field in this file is scaled.
                    orderBean.expire_time = object.optLong("expire_time") * 1000;
                    info.list.add(orderBean);
                }
            }
            return info;
        } else {
            return null;
        }
    }

    /**
     * Together with list, current_page and last_page let the caller decide whether another page
     * can be requested.
     */
    public static class Info {
        public int current_page;
        public int last_page;
        public List<OrderBean> list = new ArrayList<>();
    }

}
