/*
 * Parses one page of the yunkecheng/index course listing into an Info holding page numbers and a
 * list of CourseItem entries. Each entry carries its own nested btitle tags and nickname teacher
 * entries. Only code 200 yields an Info; otherwise parser returns null, with the message kept in
 * TOAST.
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

@HttpInlet(Conn.YUNKECHENG_INDEX)
public class CloudsIndexPost extends BaseAsyPost<CloudsIndexPost.Info>{
    /**
     * Taken from preferences when the request object is built, not when it is sent.
     */
    public String uid = BaseApplication.myPreferences.getUserId();
    public String gengduo;
    public int page;
    public String leixing;
    public String pid;
    public String typeid;


    public CloudsIndexPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            Info info = new Info();

            // last_page comes from lastpage at the top level of the reply, while current_page
            // comes from inside data; either one is 0 when its key is missing.
            info.last_page = o.optInt("lastpage");
            JSONObject jsonObject = o.optJSONObject("data");
            info.current_page = jsonObject.optInt("current_page");
            // The items sit under a second data key inside the outer data object, so the path is
            // data.data.
            JSONArray array = jsonObject.optJSONArray("data");

            if(array != null){
                for (int i = 0; i < array.length(); i++) {
                    CourseItem item = new CourseItem();
                    JSONObject object = array.optJSONObject(i);

                    // Every item gets type COURSE_CLOUDS whatever the reply contains, because this
                    // value is not read from the JSON.
                    item.type = GlobalConstant.COURSE_CLOUDS;
                    item.id = object.optString("id");
                    item.title = object.optString("title");
                    item.saleprice = object.optString("saleprice");
                    item.marketprice = object.optString("marketprice");
                    item.bnum = object.optString("bnum");
                    item.spnum = object.optString("spnum");
                    item.shichang = object.optString("shichang");

                    JSONArray array1 = object.optJSONArray("btitle");
                    if(array1 != null){
                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.optJSONObject(j);
                            CourseTagItem item1 = new CourseTagItem();

                            item1.title = object1.optString("title");
                            item.btitle.add(item1);
                        }
                    }

                    JSONArray innerArray = object.optJSONArray("nickname");
                    if(innerArray != null){
                        for (int k = 0; k < innerArray.length(); k++) {
                            JSONObject innerObject = innerArray.optJSONObject(k);
                            TeacherItem teacherItem = new TeacherItem();

                            teacherItem.nickname = innerObject.optString("nickname");
                            // Only nickname and picurl are copied for each teacher entry; other
                            // keys in the nested objects are ignored.
                            teacherItem.picurl = innerObject.optString("picurl");

                            item.nickname.add(teacherItem);
                        }
                    }



                    // Items are appended in reply order, so list order matches the server's order
                    // for this page.
                    info.list.add(item);
                }
            }
            return info;
        }
        return null;
    }

    public static  class Info {
        public int last_page;
        public int current_page;

        public List<CourseItem> list = new ArrayList<>();
    }
}
