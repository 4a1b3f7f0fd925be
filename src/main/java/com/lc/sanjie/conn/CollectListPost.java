/*
 * Parses one page of saved questions from kaoshi/shoucang_list into an Info holding page numbers
 * and QuestionBean entries. Paging values are read with getInt, so a missing or non-numeric
 * current_page, total or per_page throws out of parser instead of defaulting. Each entry gets daan
 * and daan1 answer lists indexed from zero and the same two fixed panduan options. xuan, xuan1 and
 * the answer_ keys are not read here. Code 200 yields an Info; other codes yield null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.AnswerBean;
import com.lc.sanjie.modle.QuestionBean;
import com.lc.sanjie.util.LettersUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.KAOSHI_SHOUCANG_LIST)
public class CollectListPost extends BaseAsyPost<CollectListPost.Info>{
    public String uid = BaseApplication.myPreferences.getUserId();
    public int page;


    public CollectListPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            Info info = new Info();

            JSONObject jsonObject = o.optJSONObject("data");

            info.current_page = jsonObject.getInt("current_page");
            // Gives total divided by per_page, rounded up. Example: total 45 and per_page 20 give
            // 45/20 = 2, plus 1 because the remainder 5 is above 0, so 3; total 40 gives 2 with no
            // extra page.
            info.last_page = (jsonObject.getInt("total")/jsonObject.getInt("per_page"))+(jsonObject.getInt("total")%jsonObject.getInt("per_page")>0?1:0);

            // Items sit under data.data, next to the paging keys.
            JSONArray array = jsonObject.optJSONArray("data");

            if(array != null){
                for (int i = 0; i < array.length(); i++) {
                    QuestionBean bean = new QuestionBean();
                    JSONObject object = array.optJSONObject(i);

                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    bean.shoucang = object.optInt("shoucang");
                    bean.type = object.optInt("type");
                    bean.content = object.optString("content");
                    bean.fenshu = object.optString("fenshu");
                    bean.time = object.optString("time");
                    bean.sid = object.optString("sid");
                    bean.picurl = object.optString("picurl");
                    bean.picurl1 = object.optString("picurl1");



                    JSONArray array2 = object.optJSONArray("daan");
                    //查看是否有数据且不是空的
                    if (array2 != null) {
                        //不为空再去循环拿值
                        for (int a = 0; a < array2.length(); a++) {
                            AnswerBean answer = new AnswerBean();
                            // Content gets the LettersUtil.getLetters prefix for its index, and
                            // the id is the index as a string; the third answer gets id "2".
                            answer.content = LettersUtil.getLetters(a) + array2.optString(a);
                            answer.id = "" + a;
                            bean.daan.add(answer);
                        }
                    }

                    JSONArray array3 = object.optJSONArray("daan1");
                    //查看是否有数据且不是空的
                    if (array3 != null) {
                        //不为空再去循环拿值
                        for (int a = 0; a < array3.length(); a++) {
                            AnswerBean answer = new AnswerBean();
                            // daan1 answers follow the same scheme in their own list, with ids
                            // starting again at "0".
                            answer.content = LettersUtil.getLetters(a) + array3.optString(a);
                            answer.id = "" + a;
                            bean.daan1.add(answer);
                        }
                    }



                    // B is built before A, but A is added first below, so panduan reads A (id 0)
                    // then B (id 1), the same order as in CollectDetailPost.
                    AnswerBean answerBean2 = new AnswerBean();
                    answerBean2.content="B.正确";
                    answerBean2.id = "1";
                    AnswerBean answerBean1 = new AnswerBean();
                    answerBean1.content="A.错误";
                    answerBean1.id = "0";

                    bean.panduan.add(answerBean1);
                    bean.panduan.add(answerBean2);

                    // A new pair of panduan options is created for each question, so no two beans
                    // share an AnswerBean object.
                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info{
        public int last_page;
        public int current_page;

        public List<QuestionBean> list = new ArrayList<>();
    }
}
