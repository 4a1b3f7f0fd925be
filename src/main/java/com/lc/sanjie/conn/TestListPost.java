/*
 * Fetches one page of the exam list filtered by leibie and wancheng and turns it into TestListBean
 * rows plus paging numbers. member_id is read from preferences once at construction. Non-200
 * replies return null with the message left in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.TestListBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("kaoshi/index")
public class TestListPost extends BaseAsyPost<TestListPost.Info> {

    public String leibie;
    public String wancheng;
    public int page;
    public String member_id = BaseApplication.myPreferences.getUserId();

    public TestListPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            JSONObject json_data;
            JSONArray json_items;
            TestListBean test_list_bean;
            Info info = new Info();
            json_data = t.optJSONObject("data");
            info.current_page = json_data.optInt("current_page");
            // Ceiling of total over per_page: total 25 with per_page 10 gives 2 + 1 = 3, while
            // total 20 gives exactly 2. getInt throws if either key is missing, and per_page 0
            // throws ArithmeticException.
            info.last_page = (json_data.getInt("total") / json_data.getInt("per_page")) + ((json_data.getInt("total") % json_data.getInt("per_page")) > 0 ? 1 : 0);
            json_items = json_data.optJSONArray("data");
            // A missing data array leaves the list empty while the paging numbers above are still
            // set.
            if (json_items != null) {
                for (int i = 0; i < json_items.length(); i++) {
                    test_list_bean = new TestListBean();
                    JSONObject item = json_items.optJSONObject(i);
                    test_list_bean.id = item.optString("id");
                    test_list_bean.sktime = item.optString("sktime");
                    test_list_bean.title = item.optString("title");
                    test_list_bean.xktime = item.optString("xktime");
                    test_list_bean.zongfen = item.optString("zongfen");
                    test_list_bean.tijiao_time = item.optString("tijiao_time");
                    test_list_bean.create_time = item.optString("create_time");
                    test_list_bean.zt = item.optInt("zt");
                    info.list.add(test_list_bean);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        public int current_page;
        public int last_page;
        public List<TestListBean> list = new ArrayList<>();
    }
}
