/*
 * Loads one course bundle by id and builds an Info holding its price and count fields, the
 * purchase flag, the cloud courses it contains and its tag labels. Nested arrays are walked in
 * order and appended to lists that start empty, so a missing yun or btitle array leaves an empty
 * list rather than null. Any code other than 200 gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.modle.CourseTagItem;
import com.lc.sanjie.modle.IncludeCourseBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//课程包详情
@HttpInlet("kechengbao/show")
public class BagDetailPost extends BaseAsyPost<BagDetailPost.Info> {
    public String id;
    /**
     * The user id goes under member_id here rather than uid; it is taken from preferences at
     * construction.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();

    public BagDetailPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            Info info = new Info();
            JSONObject jsonObject = t.optJSONObject("data");
            info.id = jsonObject.optString("id");
            info.title = jsonObject.optString("title");
            info.saleprice = jsonObject.optString("saleprice");
            info.marketprice = jsonObject.optString("marketprice");
            // The key is spelled bunm and is copied as it stands.
            info.bunm = jsonObject.optString("bunm");
            info.picurl = jsonObject.optString("picurl");
            info.knum = jsonObject.optString("knum");
            // is_buy reads as 0 when the key is absent.
            info.is_buy=jsonObject.optInt("is_buy");
            JSONArray array = jsonObject.optJSONArray("yun");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    IncludeCourseBean includeCourseBean = new IncludeCourseBean();
                    JSONObject jsonObject1 = array.optJSONObject(i);
                    // Every entry from yun is tagged as COURSE_CLOUDS, whatever the reply holds.
                    includeCourseBean.type = GlobalConstant.COURSE_CLOUDS;
                    includeCourseBean.id = jsonObject1.optString("id");
                    includeCourseBean.title = jsonObject1.optString("title");
                    includeCourseBean.spnum = jsonObject1.optString("spnum");
                    includeCourseBean.shichang = jsonObject1.optString("shichang");
                    includeCourseBean.saleprice = jsonObject1.optString("saleprice");
                    includeCourseBean.picurl = jsonObject1.optString("picurl");
                    info.list.add(includeCourseBean);
                }
            }
            JSONArray array1 = jsonObject.optJSONArray("btitle");
            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject jsonObject1 = array1.optJSONObject(i);
                    // Only the title of each tag object is kept.
                    CourseTagItem item=new CourseTagItem();
                    item.title=jsonObject1.optString("title");
                    info.btitle.add(item);
                }
            }
            return info;
        }
        return null;
    }

    /**
     * Result holder; list and btitle are created with the object, so callers can iterate them
     * without a null check.
     */
    public static class Info {
        //已购
        public int is_buy;
        public String id;
        public String title;
        public String saleprice;
        public String marketprice;
        public String bunm;
        public String picurl;
        //课程
        public String knum;
        //包含云课程
        public List<IncludeCourseBean> list = new ArrayList<>();
        //标签
        public List<CourseTagItem> btitle=new ArrayList<>();
    }
}
