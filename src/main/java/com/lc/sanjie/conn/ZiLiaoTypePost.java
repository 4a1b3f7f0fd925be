package com.lc.sanjie.conn;

import android.text.TextUtils;

import com.lc.sanjie.modle.DisciplineBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文库列表筛选的文库类型列表接口post
 *
 */
@HttpInlet("zi_liao/type_list")
public class ZiLiaoTypePost extends BaseAsyPost<List<DisciplineBean>> {
    /**
     * 为空时"全部"项为选中状态
     */
    public String id = "";

    public ZiLiaoTypePost(AsyCallBack<List<DisciplineBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<DisciplineBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // The "全部" entry has id "" and is selected only when id is empty. It always stays at
            // index 0.
            List<DisciplineBean> list = new ArrayList();
            DisciplineBean consultConnBean = new DisciplineBean();
            consultConnBean.title = "全部";
            consultConnBean.id = "";
            if (TextUtils.isEmpty(id)) {
                consultConnBean.isSelect = true;
            }
            list.add(consultConnBean);
            // The type array is read from the top level of the response.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DisciplineBean consultConnBean1 = new DisciplineBean();
                    JSONObject object = jsonArray.optJSONObject(i);
                    // The file_type string serves as both id and title, so a later search by id
                    // sends the type name.
                    consultConnBean1.id = object.optString("file_type");
                    consultConnBean1.title = object.optString("file_type");
                    list.add(consultConnBean1);
                }
            }
            return list;
        }
        return null;
    }
}
