/*
 * Parses the find response into a list of ResultsBean, one per element of the top-level data
 * array, copying every field as a string. The caller sets tel and name. The message goes to TOAST
 * first; code 200 gives a list and other codes give null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.modle.ResultsBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/find")
public class ResultsPost extends BaseAsyPost<List<ResultsBean>> {

    public String tel;
    public String name;

    public ResultsPost(AsyCallBack<List<ResultsBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<ResultsBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<ResultsBean> resultsBeanList = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            // Without a data array, a 200 response still returns an empty list, so an empty list
            // means success with no entries and null means a failed code.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ResultsBean result = new ResultsBean();
                    JSONObject object = array.optJSONObject(i);
                    result.name = object.optString("name");
                    result.sname = object.optString("sname");
                    result.riqi = object.optString("riqi");
                    result.result = object.optString("result");
                    result.mingci = object.optString("mingci");
                    // count and mingci stay strings, since parser does no numeric conversion.
                    result.count = object.optString("count");
                    result.tel = object.optString("tel");
                    resultsBeanList.add(result);
                }
            }
            return resultsBeanList;
        }
        return null;
    }
}
