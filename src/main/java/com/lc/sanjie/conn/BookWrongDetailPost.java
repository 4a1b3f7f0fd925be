/*
 * Loads one wrong-book question for the user and builds a QuestionBean with its text, scores,
 * images and answers. Multiple-choice answers arrive as a comma list and are parsed into integers.
 * The two option arrays, daan and daan1, become AnswerBeans with a letter prefix and their index
 * as id. Two fixed judgement options are always appended. Any code other than 200 gives null.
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

//错题本
@HttpInlet("kaoshi/wrongbook_view")
public class BookWrongDetailPost extends BaseAsyPost<QuestionBean> {
    /**
     * Defaults to an empty string, unlike page, which stays null until set.
     */
    public String id = "";
    public String uid = BaseApplication.myPreferences.getUserId();
    public String page;

    public BookWrongDetailPost(AsyCallBack<QuestionBean> back) {
        super(back);
    }

    @Override
    protected QuestionBean parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            QuestionBean bean = new QuestionBean();
            JSONObject jsonObject = t.optJSONObject("data");
            bean.id = jsonObject.optString("id");
            bean.sid = jsonObject.optString("sid");
            bean.title = jsonObject.optString("title");
            bean.shoucang = jsonObject.optInt("shoucang");
            bean.type = jsonObject.optInt("type");
            bean.content = jsonObject.optString("content");
            bean.fenshu = jsonObject.optString("fenshu");
            bean.pfenshu = jsonObject.optString("pfenshu");
            bean.result = jsonObject.optString("result");
            bean.time = jsonObject.optString("time");
            bean.picurl = jsonObject.optString("picurl");
            bean.picurl1 = jsonObject.optString("picurl1");
            bean.xuan = jsonObject.optString("xuan");
            //多选答案
            String xuan1 = jsonObject.optString("xuan1");
            // An empty or missing xuan1 leaves the list as it was, so no split runs.
            if (!TextUtils.isEmpty(xuan1)) {
                String[] split = xuan1.split(",");
                if (split != null) {
                    for (String s : split) {
                        // Each piece must be a plain integer: "1,3" adds 1 then 3, while a space
                        // or non-digit makes parseInt throw NumberFormatException, which parser
                        // lets escape.
                        bean.xuan1.add(Integer.parseInt(s));
                    }


                }
            }
            bean.answer = jsonObject.optString("answer");
            bean.answer_1 = jsonObject.optString("answer_1");
            bean.answer_2 = jsonObject.optString("answer_2");
            bean.answer_3 = jsonObject.optString("answer_3");
            bean.answer_4 = jsonObject.optString("answer_4");
            bean.answer_5 = jsonObject.optString("answer_5");
            bean.answer_6 = jsonObject.optString("answer_6");
            bean.answer_7 = jsonObject.optString("answer_7");

            JSONArray daan = jsonObject.optJSONArray("daan");
            if (daan != null) {
                for (int i = 0; i < daan.length(); i++) {
                    AnswerBean answerBean = new AnswerBean();
                    // Option text is LettersUtil.getLetters(i) followed by the server text; id is
                    // the zero-based index, so the third option gets id "2".
                    answerBean.content = LettersUtil.getLetters(i) + daan.optString(i);
                    answerBean.id = i + "";
                    bean.daan.add(answerBean);
                }
            }
            JSONArray daan1 = jsonObject.optJSONArray("daan1");
            if (daan1 != null) {
                for (int i = 0; i < daan1.length(); i++) {
                    AnswerBean answerBean = new AnswerBean();
                    // daan1 is built the same way, with its own indexes starting again at 0.
                    answerBean.content = LettersUtil.getLetters(i) + daan1.optString(i);
                    answerBean.id = i + "";
                    bean.daan1.add(answerBean);
                }
            }
            AnswerBean answer1 = new AnswerBean();
            answer1.content="B.正确";
            answer1.id="1";
            AnswerBean answer0 = new AnswerBean();
            answer0.content="A.错误";
            answer0.id="0";
            // answer0 is added before answer1 so each option's list position equals its id, 0 then
            // 1; these two are added on every successful parse.
            bean.panduan.add(answer0);
            bean.panduan.add(answer1);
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
