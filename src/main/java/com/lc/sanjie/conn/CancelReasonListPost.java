/*
 * Fetches the list of order-cancel reasons, keeping only each entry's title, in server order. A
 * 200 reply gives a list, empty when data is absent; any other code gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.modle.CancelReasonBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//取消订单理由
@HttpInlet("order/cancel_reason")
public class CancelReasonListPost extends BaseAsyPost<List<CancelReasonBean>> {
    public CancelReasonListPost(AsyCallBack<List<CancelReasonBean>> back) {
        super(back);
    }

    @Override
    protected List<CancelReasonBean> parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            List<CancelReasonBean> list = new ArrayList<>();
            JSONArray array = t.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element is read as an object and only its title key is copied, as an
                    // empty string when absent.
                    JSONObject object = array.optJSONObject(i);
                    CancelReasonBean bean = new CancelReasonBean();
                    bean.title = object.optString("title");
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }
}
