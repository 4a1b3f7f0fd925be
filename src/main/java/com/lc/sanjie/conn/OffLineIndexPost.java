/*
 * Parses one page of the offline listing response into an Info carrying page numbers and a list of
 * CourseItem entries, each tagged as an offline course. The caller sets the filter fields and
 * page; uid comes from stored preferences when the object is built. The message goes into TOAST
 * first, and only code 200 produces an Info; any other code gives null.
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

@HttpInlet("xianxia/index")
public class OffLineIndexPost extends BaseAsyPost<OffLineIndexPost.Info> {
    public OffLineIndexPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    public String uid = BaseApplication.myPreferences.getUserId();
    public String xiaoqu;
    public String pid;
    public String typeid;
    public String shijian;
    public String gengduo;
    /**
     * Set by the caller; parser never reads it or the filter fields above.
     */
    public int page;

    public static class Info {
        public int current_page;
        public int last_page;
        public List<CourseItem> list = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            // last_page comes from the top-level lastpage key, while current_page is read from
            // inside data, so the two numbers sit at different levels of the response.
            info.last_page = jsonObject.optInt("lastpage");
            // If data is absent, object is null and the read on the next line throws out of
            // parser.
            JSONObject object = jsonObject.optJSONObject("data");
            info.current_page = object.optInt("current_page");
            // The entries sit in a second data array nested inside the data object.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    CourseItem courseItem = new CourseItem();
                    JSONObject subObj = array.optJSONObject(i);
                    // Fixed to GlobalConstant.COURSE_OFFLINE for every entry, whereas the detail
                    // post tags its nested courses with COURSE_CLOUDS.
                    courseItem.type = GlobalConstant.COURSE_OFFLINE;
                    courseItem.id = subObj.optString("id");
                    courseItem.title = subObj.optString("title");
                    courseItem.saleprice = subObj.optString("saleprice");
                    courseItem.marketprice = subObj.optString("marketprice");
                    courseItem.bnum = subObj.optString("bnum");
                    courseItem.spnum = subObj.optString("spnum");
                    courseItem.shichang = subObj.optString("shichang");
                    courseItem.sktime = subObj.optString("sktime");
                    courseItem.xktime = subObj.optString("xktime");
                    courseItem.xiaoqu = subObj.optString("xiaoqu");
                    courseItem.keci = subObj.optString("keci");
                    // Both nested arrays are optional; when one is missing, the matching
                    // CourseItem list is left untouched.
                    JSONArray subArry1 = subObj.optJSONArray("btitle");
                    if (subArry1 != null) {
                        for (int j = 0; j < subArry1.length(); j++) {
                            JSONObject subObb = subArry1.optJSONObject(j);
                            CourseTagItem item = new CourseTagItem();
                            item.title = subObb.optString("title");
                            courseItem.btitle.add(item);
                        }
                    }

                    JSONArray subArry2 = subObj.optJSONArray("nickname");
                    if (subArry2 != null) {
                        for (int j = 0; j < subArry2.length(); j++) {
                            JSONObject subObb = subArry2.optJSONObject(j);
                            TeacherItem item = new TeacherItem();
                            item.nickname = subObb.optString("nickname");
                            courseItem.nickname.add(item);
                        }
                    }

                    info.list.add(courseItem);
                }
            }
            return info;
        }
        return null;
    }
}
