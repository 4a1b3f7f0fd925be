/*
 * Lists the members of the stored user's team from "my/team". On code 200, parser maps each
 * element of the "data" array to a TeamBean and returns the plain list; any other code gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.TeamBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/team")
public class MyTeamPost extends BaseAsyPost<List<TeamBean>> {

    /**
     * Captured from preferences when the post object is constructed.
     */
    public String uid = BaseApplication.myPreferences.getUserId();

    public MyTeamPost(AsyCallBack<List<TeamBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<TeamBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<TeamBean> list = new ArrayList<>();
            // "data" is expected to be an array. If it is missing, the list comes back empty, not
            // null.
            JSONArray array = jsonObject.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    TeamBean teamBean = new TeamBean();
                    JSONObject object = array.optJSONObject(i);
                    teamBean.nickname = object.optString("nickname");
                    // update_time is kept as a string, unlike the long time fields parsed in other
                    // posts.
                    teamBean.update_time = object.optString("update_time");
                    teamBean.headimgurl = object.optString("headimgurl");

                    list.add(teamBean);
                }
            }
            // The list holds members in server order. An empty list means code 200 with no
            // members.
            return list;
        } else {
            return null;
        }

    }

}
