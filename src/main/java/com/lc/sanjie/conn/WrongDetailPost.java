/*
 * Parses the wrong-book detail reply from kaoshi/wrongbook_show into one QuestionBean. After the
 * reply code is checked, scalar fields are copied from the data object and the comma-separated
 * xuan1 string becomes a list of integers. The daan and daan1 arrays become index-numbered
 * AnswerBean options, and a fixed two-entry true/false option list is appended last. Any code
 * other than 200 yields null, while TOAST still holds the server message.
 */
package com.lc.sanjie.conn;

import android.text.TextUtils;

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

/**
 * 错题本详情数据接口post
 */
@HttpInlet("kaoshi/wrongbook_show")
public class WrongDetailPost extends BaseAsyPost<QuestionBean> {

    public String id = "";

    /**
     * Read from preferences once, when the object is built, so an instance keeps the user id that
     * was current at construction.
     */
    public String uid = BaseApplication.myPreferences.getUserId();

    public String parentid;

    public String page;

    public static class Info {
        public int current_page;

        public int last_page;

        public List<QuestionBean> list = new ArrayList();
    }

    public WrongDetailPost(AsyCallBack<QuestionBean> callBack) {
        super(callBack);
    }

    @Override
    protected QuestionBean parser(JSONObject jsonObject) throws Exception {
        // Set before the code check so the message is kept for both success and failure replies.
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {

            QuestionBean questionBean = new QuestionBean();

            // A 200 reply must carry a data object; if it is absent, optJSONObject returns null
            // and the first field read below throws a NullPointerException out of parser.
            JSONObject object = jsonObject.optJSONObject("data");

            questionBean.id = object.optString("id");
            questionBean.sid = object.optString("sid");
            questionBean.title = object.optString("title");
            questionBean.shoucang = object.optInt("shoucang");
            questionBean.type = object.optInt("type");
            questionBean.content = object.optString("content");
            questionBean.fenshu = object.optString("fenshu");
            questionBean.pfenshu = object.optString("pfenshu");
            questionBean.result = object.optString("result");
            questionBean.time = object.optString("time");
            questionBean.picurl = object.optString("picurl");
            questionBean.picurl1 = object.optString("picurl1");

            questionBean.xuan = object.optString("xuan");

            // xuan1 为逗号分隔的数字列表
            String xuan1 = object.optString("xuan1");

            // Each piece must parse as an integer: "1,3" adds 1 and then 3, but a piece with
            // spaces or letters, such as " 3", makes Integer.parseInt throw NumberFormatException.
            // Java's split drops trailing empty pieces, so "1,3," still gives two values.
            if (!TextUtils.isEmpty(xuan1)) {
                String[] s = xuan1.split(",");
                if (s != null) {
                    for (String sData : s) {
                        questionBean.xuan1.add(Integer.parseInt(sData));
                    }
                }
            }

            questionBean.answer = object.optString("answer");

            questionBean.answer_1 = object.optString("answer_1");
            questionBean.answer_2 = object.optString("answer_2");
            questionBean.answer_3 = object.optString("answer_3");
            questionBean.answer_4 = object.optString("answer_4");
            questionBean.answer_5 = object.optString("answer_5");
            questionBean.answer_6 = object.optString("answer_6");
            questionBean.answer_7 = object.optString("answer_7");

            JSONArray daanArray = object.optJSONArray("daan");

            if (daanArray != null) {
                for (int i = 0; i < daanArray.length(); i++) {
                    AnswerBean answerBean = new AnswerBean();
                    // Each option's id is its array index as a string, and its text is prefixed
                    // with LettersUtil.getLetters for that index. A three-element daan therefore
                    // gives ids "0", "1" and "2" in array order.
                    answerBean.content = LettersUtil.getLetters(i) + daanArray.optString(i);
                    answerBean.id = i + "";
                    questionBean.daan.add(answerBean);
                }
            }

            JSONArray daan1Array = object.optJSONArray("daan1");

            if (daan1Array != null) {
                for (int i = 0; i < daan1Array.length(); i++) {
                    AnswerBean answerBean = new AnswerBean();
                    // Built the same index-based way as daan, but stored in the separate daan1
                    // list.
                    answerBean.content = LettersUtil.getLetters(i) + daan1Array.optString(i);
                    answerBean.id = i + "";
                    questionBean.daan1.add(answerBean);
                }
            }

            AnswerBean answer1 = new AnswerBean();
            answer1.content = "B.正确";
            answer1.id = "1";


            AnswerBean answer2 = new AnswerBean();
            answer2.content = "A.错误";
            answer2.id = "0";

            // The wrong answer (id "0") is added before the correct one (id "1"), so each entry's
            // list position equals its id.
            questionBean.panduan.add(answer2);
            questionBean.panduan.add(answer1);
            return questionBean;
        }
        return null;

    }
}
