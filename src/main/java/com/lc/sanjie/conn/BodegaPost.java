/*
 * Loads the shop list and maps each element of the data array to a BodegaBean with id, title,
 * intro and picture url. It takes no request fields and reads no user id. A 200 reply gives a
 * list, empty when data is absent; other codes give null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.modle.BodegaBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//杂货铺
@HttpInlet("zahuopu/index")
public class BodegaPost extends BaseAsyPost<List<BodegaBean>> {
    public BodegaPost(AsyCallBack<List<BodegaBean>> back) {
        super(back);
    }

    @Override
    protected List<BodegaBean> parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            List<BodegaBean> list = new ArrayList<>();
            JSONArray array = t.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    BodegaBean bean = new BodegaBean();
                    JSONObject object = array.optJSONObject(i);
                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    bean.intro = object.optString("intro");
                    bean.picurl = object.optString("picurl");
                    // Order follows the server array.
                    list.add(bean);
                }
            }

            return list;
        }
        return null;
    }
}
