/*
 * Fetches one page of exam results for the leibie category into TestListBean rows with paging
 * numbers, reusing the bean type of the exam list. uid is read from preferences at construction
 * and page picks the page. Non-200 replies return null with the message kept in TOAST.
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

@HttpInlet("kaoshi/answer_result")
public class TestResultListPost extends BaseAsyPost<TestResultListPost.Info> {

    public String leibie;
    public String uid = BaseApplication.myPreferences.getUserId();
    public int page;

    public TestResultListPost(AsyCallBack<Info> asyCallBack) {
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
            // Page count rounds up: total 31 with per_page 15 gives 2 + 1 = 3. A missing total or
            // per_page key throws from getInt, and per_page 0 throws ArithmeticException.
            info.last_page = (json_data.getInt("total") / json_data.getInt("per_page")) + ((json_data.getInt("total") % json_data.getInt("per_page")) > 0 ? 1 : 0);
            json_items = json_data.optJSONArray("data");
            if (json_items != null) {
                for (int i = 0; i < json_items.length(); i++) {
                    test_list_bean = new TestListBean();
                    JSONObject item = json_items.optJSONObject(i);
                    test_list_bean.id = item.optString("id");
                    test_list_bean.sktime = item.optString("sktime");
                    test_list_bean.title = item.optString("title");
                    test_list_bean.xktime = item.optString("xktime");
                    // zongfen is filled from the content key here, not from a zongfen key as in
                    // the exam list call.
                    test_list_bean.zongfen = item.optString("content");
                    test_list_bean.tijiao_time = item.optString("tijiao_time");
                    test_list_bean.create_time = item.optString("create_time");
                    test_list_bean.zt = item.optInt("zt");
                    // TestListPost rows leave over at its default; only this call fills it.
                    test_list_bean.over = item.optInt("over");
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
