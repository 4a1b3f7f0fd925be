/*
 * Parses the order_list response into an Info that combines item fields from the head object with
 * the type, coupon, integral and total fields of the data object. The caller sets id, type,
 * member_coupon_id and use_integral. The message goes to TOAST first; code 200 returns an Info and
 * other codes return null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/order_list")
public class OrderShowPost extends BaseAsyPost<OrderShowPost.Info> {
    public OrderShowPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    public String member_id = BaseApplication.myPreferences.getUserId();
    public String id;
    public int type;
    public String member_coupon_id;
    public int use_integral;

    public static class Info {
        public String id;
        public String title;
        public String saleprice;
        public String address;
        public String picurl;
        public String spnum;
        public String sktime;
        public String xktime;
        public String intro;
        public String shichang;
        public String keci;
        public String file_type;

        public String data;
        public String type;
        public String use_coupon_id;
        public String use_coupon_price;
        public String use_integral_price;
        public String use_integral;
        public String total_price;
        public String o_use_integral_price;
        public String o_use_integral;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject object = jsonObject.optJSONObject("data");
            // Stores the entire response as a string, including code and message, not just the
            // data object.
            info.data = jsonObject.toString();
            JSONObject subObj = object.optJSONObject("head");
            // head is optional. When it is missing, the item fields stay null rather than empty
            // strings, because they are only assigned inside this block.
            if (subObj != null) {
                info.id = subObj.optString("id");
                info.title = subObj.optString("title");
                info.saleprice = subObj.optString("saleprice");
                info.address = subObj.optString("address");
                info.picurl = subObj.optString("picurl");
                info.spnum = subObj.optString("spnum");
                info.sktime = subObj.optString("sktime");
                info.xktime = subObj.optString("xktime");
                info.intro = subObj.optString("intro");
                info.shichang = subObj.optString("shichang");
                info.keci = subObj.optString("keci");
                info.file_type = subObj.optString("file_type");
            }

            // These are read from data directly, so they are set even when head is absent; missing
            // keys give empty strings.
            info.type = object.optString("type");
            info.use_coupon_id = object.optString("use_coupon_id");
            info.use_coupon_price = object.optString("use_coupon_price");
            info.use_integral_price = object.optString("use_integral_price");
            info.use_integral = object.optString("use_integral");
            info.total_price = object.optString("total_price");
            // The o_ prefixed values are kept as separate fields next to the plain ones, and
            // parser does no arithmetic on either pair.
            info.o_use_integral_price = object.optString("o_use_integral_price");
            info.o_use_integral = object.optString("o_use_integral");
            return info;
        }
        return null;
    }
}
