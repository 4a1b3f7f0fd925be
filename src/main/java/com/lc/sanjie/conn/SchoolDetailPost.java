/*
 * Parses the xiaoqu/show response into an Info holding the scalar fields of data and a list of
 * courses. parser stores the server message in TOAST first and returns null unless code is 200. It
 * then copies the scalar fields and turns each xianxia entry into a CourseItem tagged
 * GlobalConstant.COURSE_OFFLINE, with its btitle tags and nickname teachers. id is a public field
 * left for the caller to set.
 */
package com.lc.sanjie.conn;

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

/**
 * 校区详情页接口
 */
@HttpInlet("xiaoqu/show")
public class SchoolDetailPost extends BaseAsyPost<SchoolDetailPost.Info> {

    public String id;

    public SchoolDetailPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // optInt returns 0 when code is absent, so a response without code counts as a failure;
        // for example {"message":"x"} leaves TOAST as "x" and returns null.
        if (jsonObject.optInt("code") == 200){
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // If data is missing the Info is still returned. Its string fields stay null rather
            // than the empty strings optString gives for absent keys, and list stays empty.
            if (data != null) {
                info.id = data.optString("id");
                info.title = data.optString("title");
                info.address = data.optString("address");
                info.picarr = data.optString("picarr");
                info.pname = data.optString("pname");
                info.cname = data.optString("cname");
                info.aname = data.optString("aname");
                info.tel = data.optString("tel");
                info.picurl = data.optString("picurl");


                // Only xianxia entries are read here, and items keep the array's order, so list
                // index i matches xianxia index i.
                JSONArray xianxiaArray = data.optJSONArray("xianxia");
                if (xianxiaArray != null) {
                    for (int i = 0 ;i < xianxiaArray.length(); i++) {
                        JSONObject xianObj = xianxiaArray.optJSONObject(i);

                        CourseItem xianItem = new CourseItem();
                        xianItem.type = GlobalConstant.COURSE_OFFLINE;
                        xianItem.id = xianObj.optString("id");
                        xianItem.title = xianObj.optString("title");
                        xianItem.saleprice = xianObj.optString("saleprice");
                        xianItem.marketprice = xianObj.optString("marketprice");
                        xianItem.bnum = xianObj.optString("bnum");
                        xianItem.spnum = xianObj.optString("spnum");
                        xianItem.shichang = xianObj.optString("shichang");
                        xianItem.sktime = xianObj.optString("sktime");
                        xianItem.xktime = xianObj.optString("xktime");
                        xianItem.xiaoqu = xianObj.optString("xiaoqu");
                        xianItem.keci = xianObj.optString("keci");

                        // Tags and teachers are appended to the lists on the new CourseItem; a
                        // missing btitle or nickname array leaves that list as the item starts
                        // with.
                        JSONArray btitleArray = xianObj.optJSONArray("btitle");
                        if (btitleArray != null) {
                            for (int j = 0; j < btitleArray.length(); j++) {
                                JSONObject bObj = btitleArray.optJSONObject(j);
                                CourseTagItem tag = new CourseTagItem();
                                tag.title = bObj.optString("title");
                                xianItem.btitle.add(tag);
                            }
                        }

                        JSONArray nicknameArray = xianObj.optJSONArray("nickname");
                        if (nicknameArray != null) {
                            for(int j = 0; j < nicknameArray.length(); j++) {
                                JSONObject tObj = nicknameArray.optJSONObject(j);
                                // Only nickname is read for each teacher; other TeacherItem fields
                                // are not set here.
                                TeacherItem teacher = new TeacherItem();
                                teacher.nickname = tObj.optString("nickname");
                                xianItem.nickname.add(teacher);
                            }
                        }

                        info.list.add(xianItem);
                    }
                }

            }
            // Reached only when code was 200, so callers can tell success (a non-null Info) from
            // failure (null).
            return info;
        }

        return null;
    }

    public static class Info {
        public String id;
        public String title;
        public String address;
        public String picarr;
        public String pname;
        public String cname;
        public String aname;
        public String tel;
        public String picurl;

        public String xiaoqu;
        public String keci;
        public String sktime;
        public String xktime;
        public List<CourseItem> list = new ArrayList<>();


    }
}
