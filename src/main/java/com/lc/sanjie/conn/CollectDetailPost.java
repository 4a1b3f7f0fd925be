/*
 * Parses one saved exam question from kaoshi/shoucang_show into a QuestionBean. Scalar fields are
 * copied from data, and xuan1 becomes a list of ints. The daan and daan1 arrays become AnswerBean
 * lists: each entry's content is the LettersUtil.getLetters result for its index followed by the
 * text, and its id is that index as a string. Two fixed options are then appended to panduan. Code
 * 200 yields the bean; any other code yields null, with the message kept in TOAST.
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

@HttpInlet(Conn.KAOSHI_SHOUCANG_SHOW)
public class CollectDetailPost extends BaseAsyPost<QuestionBean>{
    public String uid = BaseApplication.myPreferences.getUserId();
    public String sid = "";
    public String page;
    public CollectDetailPost(AsyCallBack<QuestionBean> back) {
        super(back);
    }

    @Override
    protected QuestionBean parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {

            QuestionBean bean = new QuestionBean();
            JSONObject jsonObject = o.optJSONObject("data");

            bean.id = jsonObject.optString("id");
            bean.sid = jsonObject.optString("sid");
            bean.title = jsonObject.optString("title");
            bean.shoucang = jsonObject.optInt("shoucang");
            bean.type = jsonObject.optInt("type");
            bean.content = jsonObject.optString("content");
            bean.fenshu = jsonObject.optString("fenshu");
            bean.time = jsonObject.optString("time");
            bean.picurl = jsonObject.optString("picurl");
            bean.picurl1 = jsonObject.optString("picurl1");

            // xuan is kept as one raw string, while xuan1 below is parsed as an int array; the two
            // keys are read independently of each other.
            bean.xuan = jsonObject.optString("xuan");

            // Elements that are not numbers become 0 through optInt, so xuan1 gains exactly one
            // entry per array element.
            JSONArray array1 = jsonObject.optJSONArray("xuan1");
            //查看是否有数据且不是空的
            if (array1 != null) {
                //不为空再去循环拿值
                for (int i = 0; i < array1.length(); i++) {
                    //把解析的值放到List
                    bean.xuan1.add(array1.optInt(i));
                }

            }

            bean.answer_1 = jsonObject.optString("answer_1");
            bean.answer_2 = jsonObject.optString("answer_2");
            bean.answer_3 = jsonObject.optString("answer_3");
            bean.answer_4 = jsonObject.optString("answer_4");
            bean.answer_5 = jsonObject.optString("answer_5");
            bean.answer_6 = jsonObject.optString("answer_6");
            bean.answer_7 = jsonObject.optString("answer_7");

            JSONArray array = jsonObject.optJSONArray("daan");
            //查看是否有数据且不是空的
            if (array != null) {
                //不为空再去循环拿值
                for (int i = 0; i < array.length(); i++) {
                    AnswerBean answer = new AnswerBean();
                    // Example: daan ["x","y"] gives ids "0" and "1", with content
                    // getLetters(0)+"x" and getLetters(1)+"y". The id is the position in the
                    // array, not a value sent by the server.
                    answer.content = LettersUtil.getLetters(i) + array.optString(i);
                    answer.id = "" + i;
                    bean.daan.add(answer);
                }

            }

            JSONArray array2 = jsonObject.optJSONArray("daan1");
            //查看是否有数据且不是空的
            if (array2 != null) {
                //不为空再去循环拿值
                for (int i = 0; i < array2.length(); i++) {
                    AnswerBean answer = new AnswerBean();
                    // daan1 is built the same way into its own list, and its ids start again at
                    // "0".
                    answer.content = LettersUtil.getLetters(i) + array2.optString(i);
                    answer.id = "" + i;
                    bean.daan1.add(answer);
                }
            }



            // The two judgement options are built here rather than read from the reply; A carries
            // id 0 and B carries id 1, matching the index-style ids used for daan.
            AnswerBean answerBean1 = new AnswerBean();
            answerBean1.content="A.错误";
            answerBean1.id = "0";
            AnswerBean answerBean2 = new AnswerBean();
            answerBean2.content="B.正确";
            answerBean2.id = "1";


            // A is added before B, so each option's position in panduan equals its id.
            bean.panduan.add(answerBean1);
            bean.panduan.add(answerBean2);
            return bean;
        }
        return null;
    }

    public static class Info {
        public int last_page;
        public int current_page;

        public List<QuestionBean> list = new ArrayList<>();
    }
}
