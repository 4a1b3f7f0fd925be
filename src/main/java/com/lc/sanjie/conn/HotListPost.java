/*
 * Requests the hot search words from the INDEX_SEARCH endpoint and turns the response's data array
 * into a list of title strings for the callback.
 */
package com.lc.sanjie.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门搜索词：data 为 [{"title": "..."}]
 */
@HttpInlet(Conn.INDEX_SEARCH)
public class HotListPost extends BaseAsyPost<List<String>> {

    public HotListPost(AsyCallBack<List<String>> callBack) {
        super(callBack);
    }

    @Override
    protected List<String> parser(JSONObject jsonObject) throws Exception {
        // Stores the server message in TOAST whether or not the code is 200.
        TOAST = jsonObject.optString("message");
        // Any code other than 200 yields null. A 200 response without a data array yields an empty
        // list.
        if (jsonObject.optInt("code") == 200) {
            List<String> list = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Keeps only each element's "title". A missing title becomes an empty string.
                    list.add(array.optJSONObject(i).optString("title"));
                }
            }
            return list;
        }
        return null;
    }
}
