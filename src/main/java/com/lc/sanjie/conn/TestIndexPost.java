/*
 * Parses one page of the trial-course list into an Info with paging numbers and CourseItem
 * entries. Callers fill type, typeid, pid and page; uid comes from preferences when the object is
 * built. Every entry is tagged as a trial course and given a test_type from whether its object
 * carries a xiaoqu key, and its tag and teacher arrays are reduced to plain titles and nicknames.
 * Non-200 replies give null with the message left in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.modle.CourseItem;
import com.lc.sanjie.modle.CourseTagItem;
import com.lc.sanjie.modle.TeacherItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("tiyan/index")
public class TestIndexPost extends BaseAsyPost<TestIndexPost.Info> {

    public String type;
    public String typeid;
    public String pid;
    public String uid = BaseApplication.myPreferences.getUserId();
    public int page;

    public TestIndexPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            Info info = new Info();
            // The last page is read from the top level of the reply, while the current page comes
            // from inside the data object.
            info.last_page = t.optInt("lastpage");
            JSONObject json_data = t.optJSONObject("data");
            info.current_page = json_data.optInt("current_page");
            // The rows sit in a data array nested inside the data object; a missing array leaves
            // the list empty.
            JSONArray json_items = json_data.optJSONArray("data");
            if (json_items != null) {
                for (int j = 0; j < json_items.length(); j++) {
                    CourseItem course_item = new CourseItem();
                    JSONObject item = json_items.optJSONObject(j);
                    // Set for every entry regardless of the reply content.
                    course_item.type = GlobalConstant.COURSE_TASTE;
                    course_item.id = item.optString("id");
                    course_item.title = item.optString("title");
                    course_item.saleprice = item.optString("saleprice");
                    course_item.marketprice = item.optString("marketprice");
                    course_item.bnum = item.optString("bnum");
                    course_item.spnum = item.optString("spnum");
                    course_item.shichang = item.optString("shichang");
                    course_item.sktime = item.optString("sktime");
                    course_item.xktime = item.optString("xktime");
                    course_item.keci = item.optString("keci");
                    // Key presence, not value, decides: an entry whose xiaoqu is an empty string
                    // still gets test_type 0, while one without the key gets 1 and keeps xiaoqu at
                    // its default.
                    if (item.has("xiaoqu")) {
                        course_item.xiaoqu = item.optString("xiaoqu");
                        course_item.test_type = 0;
                    } else {
                        course_item.test_type = 1;
                    }
                    JSONArray json_items2 = item.optJSONArray("btitle");
                    if (json_items2 != null) {
                        for (int k = 0; k < json_items2.length(); k++) {
                            JSONObject item2 = json_items2.optJSONObject(k);
                            CourseTagItem course_tag_item = new CourseTagItem();
                            course_tag_item.title = item2.optString("title");
                            course_item.btitle.add(course_tag_item);
                        }
                    }
                    // Only the nickname of each teacher object is kept here, unlike the detail
                    // call, which copies id, picture and intro too.
                    json_items2 = item.optJSONArray("nickname");
                    if (json_items2 != null) {
                        for (int k = 0; k < json_items2.length(); k++) {
                            JSONObject item2 = json_items2.optJSONObject(k);
                            TeacherItem teacher_item = new TeacherItem();
                            teacher_item.nickname = item2.optString("nickname");
                            course_item.nickname.add(teacher_item);
                        }
                    }
                    info.list.add(course_item);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        public int last_page;
        public int current_page;
        public List<CourseItem> list = new ArrayList<>();
    }
}
