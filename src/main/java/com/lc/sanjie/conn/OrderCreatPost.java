/*
 * Parses the order-creation response into an Info holding the order number, the total price and
 * the remaining expiry. It reads these keys from the top level, not from a data object. Code 200
 * gives an Info; other codes give null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 生成订单接口
@HttpInlet("order/create")
public class OrderCreatPost extends BaseAsyPost<OrderCreatPost.Info> {
    public String data;
    private String uid = BaseApplication.myPreferences.getUserId();

    public OrderCreatPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    public static class Info {
        public String order_number;
        public String total_price;
        public long expire_time; //订单剩余过期时间毫秒为单位
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            info.order_number = jsonObject.optString("order_number");
            info.total_price = jsonObject.optString("total_price");
            // The server value is treated as minutes: 15 becomes 15 * 60 * 1000 = 900000 ms, and a
            // missing key gives 0.
            info.expire_time = jsonObject.optLong("expire_time") * 60 * 1000; //毫秒为单位
            return info;
        }
        return null;
    }
}
