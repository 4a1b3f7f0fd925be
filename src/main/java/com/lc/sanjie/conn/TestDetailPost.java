/*
 * Parses the detail reply for one trial course into an Info holding the course's scalar fields
 * plus three lists: outline entries, tag titles and teacher cards. Callers fill id and type;
 * member_id is read from preferences once, when the object is constructed, so a later login change
 * is not picked up by an existing instance. parser copies the server message into TOAST whatever
 * the outcome and returns null for any code other than 200. The type field is read again during
 * parsing, so it must be set before the reply arrives because it decides a flag on every outline
 * entry.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.CourseTagItem;
import com.lc.sanjie.modle.SynopsisBean;
import com.lc.sanjie.modle.TeacherStyleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("tiyan/show")
public class TestDetailPost extends BaseAsyPost<TestDetailPost.Info> {

    public String id;
    public String member_id = BaseApplication.myPreferences.getUserId();
    /**
     * Also read inside parser: 0 marks every parsed outline entry as offline, and any other value
     * marks none, regardless of what the reply says.
     */
    public int type;

    public TestDetailPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // TOAST is set before the code check so a failure message is still available when null is
        // returned.
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            JSONObject json_data;
            JSONArray json_items;
            SynopsisBean synopsis_bean;
            TeacherStyleBean teacher_style_bean;
            Info info = new Info();
            // A 200 reply without a data object leaves json_data null, and the next line throws a
            // NullPointerException out of parser.
            json_data = t.optJSONObject("data");
            // optString yields an empty string and optInt yields 0 for missing keys, so absent
            // fields never leave nulls in Info.
            info.id = json_data.optString("id");
            info.title = json_data.optString("title");
            info.saleprice = json_data.optString("saleprice");
            info.marketprice = json_data.optString("marketprice");
            info.bnum = json_data.optString("bnum");
            info.picurl = json_data.optString("picurl");
            info.spnum = json_data.optString("spnum");
            info.sktime = json_data.optString("sktime");
            info.xktime = json_data.optString("xktime");
            info.xiaoqu = json_data.optString("xiaoqu");
            info.shichang = json_data.optString("shichang");
            info.keci = json_data.optString("keci");
            info.is_buy = json_data.optInt("is_buy");
            // Each of the three arrays is optional; when one is absent the matching list in Info
            // stays empty rather than null.
            json_items = json_data.optJSONArray("dagang");
            if (json_items != null) {
                for (int j = 0; j < json_items.length(); j++) {
                    synopsis_bean = new SynopsisBean();
                    // optJSONObject returns null for an element that is not an object, which would
                    // throw on the next field read.
                    JSONObject item = json_items.optJSONObject(j);
                    synopsis_bean.id = item.optString("id");
                    synopsis_bean.isOFFLine = type == 0;
                    synopsis_bean.title = item.optString("title");
                    synopsis_bean.length = item.optString("length");
                    synopsis_bean.stype = item.optInt("stype");
                    synopsis_bean.shiting = item.optInt("shiting");
                    synopsis_bean.tname = item.optString("tname");
                    synopsis_bean.sktime = item.optString("sktime");
                    synopsis_bean.xktime = item.optString("xktime");
                    info.list.add(synopsis_bean);
                }
            }
            // The btitle array only contributes its title strings, each wrapped in its own
            // CourseTagItem.
            json_items = json_data.optJSONArray("btitle");
            if (json_items != null) {
                for (int j = 0; j < json_items.length(); j++) {
                    JSONObject item = json_items.optJSONObject(j);
                    CourseTagItem course_tag_item = new CourseTagItem();
                    course_tag_item.title = item.optString("title");
                    info.btitle.add(course_tag_item);
                }
            }
            // Despite its key, this array holds teacher objects rather than plain names; four
            // fields of each are copied.
            json_items = json_data.optJSONArray("nickname");
            if (json_items != null) {
                for (int j = 0; j < json_items.length(); j++) {
                    JSONObject item = json_items.optJSONObject(j);
                    teacher_style_bean = new TeacherStyleBean();
                    teacher_style_bean.nickname = item.optString("nickname");
                    teacher_style_bean.id = item.optString("id");
                    teacher_style_bean.picurl = item.optString("picurl");
                    teacher_style_bean.intro = item.optString("intro");
                    info.nickname.add(teacher_style_bean);
                }
            }
            return info;
        }
        return null;
    }

    /**
     * Its lists start empty, so callers can iterate them without null checks even when the reply
     * omits an array.
     */
    public static class Info {
        public String id;
        public String title;
        public String saleprice;
        public String marketprice;
        public String bnum;
        public String picurl;
        public String spnum;
        public String sktime;
        public String xktime;
        public String xiaoqu;
        public String shichang;
        public String keci;
        public int is_buy;
        public List<SynopsisBean> list = new ArrayList<>();
        public List<CourseTagItem> btitle = new ArrayList<>();
        public List<TeacherStyleBean> nickname = new ArrayList<>();
    }
}
