/*
 * Parses the yunkecheng/show reply into one Info describing a single course. parser stores the
 * message in TOAST first; only a code of 200 yields an Info, and any other code returns null. The
 * data object supplies the scalar fields plus four optional arrays: list, dagang, btitle and
 * nickname. Each array is copied in order into its own list on Info, and a missing array leaves
 * that list empty rather than null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.ApprasialBean;
import com.lc.sanjie.modle.CourseTagItem;
import com.lc.sanjie.modle.SynopsisBean;
import com.lc.sanjie.modle.TeacherStyleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.YUNKECHENG_SHOW)
public class CloudsDetailPost extends BaseAsyPost<CloudsDetailPost.Info>{

    public String id;
    /**
     * Read from BaseApplication preferences when the object is constructed, so a later change of
     * user is not seen by an instance that already exists.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();

    public CloudsDetailPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject o) throws Exception {
        // TOAST is set before the code check, so the server message is kept for failed replies as
        // well as successful ones.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            Info info = new Info();
            JSONObject jsonObject = o.optJSONObject("data");

            info.id = jsonObject.optString("id");
            info.title = jsonObject.optString("title");
            info.saleprice = jsonObject.optString("saleprice");
            info.marketprice = jsonObject.optString("marketprice");
            info.bnum = jsonObject.optString("bnum");
            info.picurl = jsonObject.optString("picurl");
            info.spnum = jsonObject.optString("spnum");
            info.shichang = jsonObject.optString("shichang");
            // optInt gives 0 when is_buy is absent or not numeric, so a missing flag reads the
            // same as a sent 0.
            info.is_buy = jsonObject.optInt("is_buy");

            // The list key fills apprasialBeanList, not Info.list; Info.list is filled from dagang
            // further down.
            JSONArray array = jsonObject.optJSONArray("list");
            if(array != null){
                for (int i = 0; i < array.length(); i++) {
                    ApprasialBean bean = new ApprasialBean();
                    JSONObject object = array.optJSONObject(i);

                    bean.title = object.optString("title");
                    bean.content = object.optString("content");
                    bean.reply = object.optString("reply");
                    // Both times are read as longs, and either one is 0 when its key is absent.
                    bean.reply_time = object.optLong("reply_time");
                    bean.create_time = object.optLong("create_time");
                    bean.mobile = object.optString("mobile");
                    bean.headimgurl = object.optString("headimgurl");
                    bean.pingjia = object.optInt("pingjia");
                    info.apprasialBeanList.add(bean);
                }
            }

            JSONArray array1 = jsonObject.optJSONArray("dagang");
            if(array1 != null){
                for (int j = 0; j < array1.length(); j++) {
                    SynopsisBean bean = new SynopsisBean();
                    JSONObject object = array1.optJSONObject(j);

                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    bean.length = object.optString("length");
                    bean.stype = object.optInt("stype");
                    bean.shiting = object.optInt("shiting");
                    bean.tname = object.optString("tname");
                    bean.video_url = object.optString("video_url");
                    // wancheng is taken from the jindu key, not from a key of its own name.
                    bean.wancheng = object.optInt("jindu");
                    bean.shitingshichang = object.optLong("shitingshichang");

                    info.list.add(bean);
                }
            }

            JSONArray array2 = jsonObject.optJSONArray("btitle");
            if(array2 != null){
                for (int k = 0; k < array2.length(); k++) {
                    JSONObject object = array2.optJSONObject(k);
                    CourseTagItem item = new CourseTagItem();

                    // Only title is copied for each tag; any other keys in the tag objects are
                    // dropped.
                    item.title = object.optString("title");
                    info.btitle.add(item);
                }
            }

            JSONArray array3 = jsonObject.optJSONArray("nickname");
            if(array3 != null){
                for (int b = 0; b < array3.length(); b++) {
                    JSONObject object = array3.optJSONObject(b);
                    TeacherStyleBean bean = new TeacherStyleBean();

                    bean.nickname = object.optString("nickname");
                    bean.id = object.optString("id");
                    bean.picurl = object.optString("picurl");
                    bean.intro = object.optString("intro");
                    info.nickname.add(bean);
                }
            }

            return info;
        }
        // Reached for every code other than 200, and the message stays available in TOAST.
        return null;
    }

    /**
     * Returned by parser. The four lists start empty, so a reply that lacks an array still gives a
     * list that can be iterated without a null check.
     */
    public static class Info {
        public String id;
        public String title;
        public String saleprice;
        public String marketprice;
        public String bnum;
        public String picurl;
        public String spnum;
        public String shichang;
        public int is_buy;



        public List<SynopsisBean> list = new ArrayList<>();
        public List<CourseTagItem> btitle = new ArrayList<>();
        public List<TeacherStyleBean> nickname = new ArrayList<>();
        public List<ApprasialBean> apprasialBeanList = new ArrayList<>();
    }
}
