/*
 * Fetches one page of the course bundle list, holding the request fields page, typeid, pid and
 * leixing, and turns each bundle into a CourseItem tagged COURSE_BAG. Paging data comes from two
 * levels: lastpage on the top-level reply, and current_page plus the item array inside the data
 * object. Each item also collects its tag titles from btitle and its teachers from a nickname
 * array. A code other than 200 gives null.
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

//课程包首页
@HttpInlet("kechengbao/index")
public class BagIndexPost extends BaseAsyPost<BagIndexPost.Info> {
    public String uid = BaseApplication.myPreferences.getUserId();
    public int page;
    public String typeid;
    public String pid;
    public String leixing;

    public BagIndexPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            Info info = new Info();
            // lastpage is taken from the top level, not from data, and becomes 0 if absent.
            info.last_page = t.optInt("lastpage");
            JSONObject jsonObject = t.optJSONObject("data");
            info.current_page = jsonObject.optInt("current_page");

            // The items sit one level deeper, in data.data, alongside current_page.
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    CourseItem courseItem = new CourseItem();
                    JSONObject jsonObject1 = array.optJSONObject(i);
                    courseItem.type = GlobalConstant.COURSE_BAG;
                    courseItem.id = jsonObject1.optString("id");
                    courseItem.title = jsonObject1.optString("title");
                    courseItem.saleprice = jsonObject1.optString("saleprice");
                    courseItem.marketprice = jsonObject1.optString("marketprice");
                    // bnum is filled from the key spelled bunm.
                    courseItem.bnum = jsonObject1.optString("bunm");
                    courseItem.spnum = jsonObject1.optString("spnum");
                    courseItem.knum = jsonObject1.optString("knum");
                    courseItem.shichang = jsonObject1.optString("shichang");
                    //lable
                    JSONArray btitle = jsonObject1.optJSONArray("btitle");
                    if (btitle != null) {
                        for (int j = 0; j < btitle.length(); j++) {
                            JSONObject jsonObject2 = btitle.optJSONObject(j);
                            CourseTagItem tagItem = new CourseTagItem();
                            tagItem.title = jsonObject2.optString("title");
                            courseItem.btitle.add(tagItem);
                        }
                    }
                    //老师
                    JSONArray teachers = jsonObject1.optJSONArray("nickname");
                    if (teachers != null) {
                        for (int j = 0; j < teachers.length(); j++) {
                            JSONObject teacherJson = teachers.optJSONObject(j);
                            TeacherItem teacherItem = new TeacherItem();
                            teacherItem.nickname = teacherJson.optString("nickname");
                            courseItem.nickname.add(teacherItem);
                        }
                    }


                    info.list.add(courseItem);
                }
            }
            return info;
        }
        return null;
    }

    /**
     * Paging state plus items; list starts empty so a reply without items still gives a usable
     * list.
     */
    public static class Info {
        public int last_page;
        public int current_page;
        public List<CourseItem> list = new ArrayList<>();
    }
}
