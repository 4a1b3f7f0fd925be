/*
 * Parses one item's detail response into a single Info holding scalar fields plus five lists, each
 * filled from its own array inside the data object. The caller builds the post with a callback and
 * sets id; member_id is filled from stored preferences at construction. The message is copied into
 * TOAST first, and only code 200 produces an Info; other codes produce null. Every array is
 * optional, and a missing one leaves its list empty rather than null, because each list is created
 * together with the Info.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.modle.ApprasialBean;
import com.lc.sanjie.modle.CourseItem;
import com.lc.sanjie.modle.CourseTagItem;
import com.lc.sanjie.modle.SynopsisBean;
import com.lc.sanjie.modle.TeacherItem;
import com.lc.sanjie.modle.TeacherStyleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("xianxia/show")
public class OffLineDetailPost extends BaseAsyPost<OffLineDetailPost.Info> {
    public OffLineDetailPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * Read once when the object is built, after the superclass constructor has run, so an existing
     * instance does not pick up a user id stored later.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();
    public String id;

    /**
     * Mutable holder; its lists start empty and parser only appends to them.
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
        public String keci;
        /**
         * is_buy and skzt are read with optInt, so a missing or non-numeric key leaves them at 0.
         */
        public int is_buy;
        public int skzt;

        /**
         * Filled from the dagang array, not from the response's list key, which feeds
         * apprasialBeanList instead.
         */
        public List<SynopsisBean> list = new ArrayList<>();//大纲
        public List<CourseTagItem> btitle = new ArrayList<>();
        public List<TeacherStyleBean> nickname = new ArrayList<>();
        /**
         * Filled from the yuntitle array, and every entry is tagged GlobalConstant.COURSE_CLOUDS.
         */
        public List<CourseItem> yun = new ArrayList<>();
        public List<ApprasialBean> apprasialBeanList = new ArrayList<>();

    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            // There is no null check here: a response without a data object makes optJSONObject
            // return null, and the next read throws a NullPointerException out of parser.
            JSONObject object = jsonObject.optJSONObject("data");
            info.id = object.optString("id");
            info.title = object.optString("title");
            info.saleprice = object.optString("saleprice");
            info.marketprice = object.optString("marketprice");
            info.bnum = object.optString("bnum");
            info.picurl = object.optString("picurl");
            info.spnum = object.optString("spnum");
            info.sktime = object.optString("sktime");
            info.xktime = object.optString("xktime");
            info.xiaoqu = object.optString("xiaoqu");
            info.keci = object.optString("keci");
            info.is_buy = object.optInt("is_buy");
            info.skzt = object.optInt("skzt");

            // The key named list holds ApprasialBean entries and goes to apprasialBeanList, while
            // Info.list is filled from dagang further down.
            JSONArray array = object.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ApprasialBean bean = new ApprasialBean();
                    // Each element must be a JSON object; a non-object element makes optJSONObject
                    // return null, and the reads after it throw.
                    JSONObject subObj = array.optJSONObject(i);
                    bean.title = subObj.optString("title");
                    bean.content = subObj.optString("content");
                    bean.reply = subObj.optString("reply");
                    // Both times are stored as the raw long values, with no unit scaling.
                    bean.reply_time = subObj.optLong("reply_time");
                    bean.create_time = subObj.optLong("create_time");
                    bean.mobile = subObj.optString("mobile");
                    bean.headimgurl = subObj.optString("headimgurl");
                    bean.pingjia = subObj.optInt("pingjia");
                    info.apprasialBeanList.add(bean);
                }
            }
            JSONArray array1 = object.optJSONArray("dagang");
            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    SynopsisBean synopsisBean = new SynopsisBean();
                    JSONObject subObb = array1.optJSONObject(i);
                    synopsisBean.id = subObb.optString("id");
                    synopsisBean.title = subObb.optString("title");
                    synopsisBean.length = subObb.optString("length");
                    synopsisBean.stype = subObb.optInt("stype");
                    synopsisBean.shiting = subObb.optInt("shiting");
                    synopsisBean.tname = subObb.optString("tname");
                    // Set to true for every outline entry built here, regardless of the JSON.
                    synopsisBean.isOFFLine = true;
                    synopsisBean.sktime = subObb.optString("sktime");
                    synopsisBean.xktime = subObb.optString("xktime");
                    info.list.add(synopsisBean);
                }
            }

            // Only the title of each tag object is kept.
            JSONArray array2 = object.optJSONArray("btitle");
            if (array2 != null) {
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject subObj = array2.optJSONObject(i);
                    CourseTagItem item = new CourseTagItem();
                    item.title = subObj.optString("title");
                    info.btitle.add(item);
                }
            }

            // Each element is an object, and nickname, id, picurl and intro are all copied from it
            // into a TeacherStyleBean.
            JSONArray array3 = object.optJSONArray("nickname");
            if (array3 != null) {
                for (int i = 0; i < array3.length(); i++) {
                    JSONObject subObj = array3.optJSONObject(i);
                    TeacherStyleBean bean = new TeacherStyleBean();
                    bean.nickname = subObj.optString("nickname");
                    bean.id = subObj.optString("id");
                    bean.picurl = subObj.optString("picurl");
                    bean.intro = subObj.optString("intro");
                    info.nickname.add(bean);
                }
            }

            JSONArray array4 = object.optJSONArray("yuntitle");
            if (array4 != null) {
                for (int i = 0; i < array4.length(); i++) {
                    CourseItem courseItem = new CourseItem();
                    JSONObject subObj = array4.optJSONObject(i);
                    // The type is fixed here rather than read from the response.
                    courseItem.type = GlobalConstant.COURSE_CLOUDS;
                    courseItem.id = subObj.optString("id");
                    courseItem.title = subObj.optString("title");
                    courseItem.saleprice = subObj.optString("saleprice");
                    courseItem.marketprice = subObj.optString("marketprice");
                    courseItem.bnum = subObj.optString("bnum");
                    courseItem.spnum = subObj.optString("spnum");
                    courseItem.shichang = subObj.optString("shichang");
                    // The nested tag and nickname arrays are optional. The teacher items here keep
                    // only the nickname, unlike the TeacherStyleBean entries built above.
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

                    info.yun.add(courseItem);
                }
            }

            // A 200 response whose data object has none of the arrays still yields an Info, with
            // all five lists empty.
            return info;
        }
        return null;
    }
}
