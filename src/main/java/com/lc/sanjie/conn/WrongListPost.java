/*
 * Parses one page of the wrong-book list from kaoshi/wrongbook into an Info holding the current
 * page, a computed page count and a list of QuestionBean items. Each item is built like the detail
 * reply: the daan and daan1 arrays become index-numbered AnswerBean options, and the same fixed
 * true/false pair is added. Unlike the detail reply, it also reads qid but does not read xuan,
 * xuan1, pfenshu, result or the answer fields. A code other than 200 gives null, with the message
 * kept in TOAST.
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

/**
 * 错题本列表接口post
 */
@HttpInlet("kaoshi/wrongbook")
public class WrongListPost extends BaseAsyPost<WrongListPost.Info> {

    /**
     * An int page number that stays 0 unless the caller assigns one.
     */
    public int page;

    /**
     * Captured from stored preferences when the object is constructed.
     */
    public String uid = BaseApplication.myPreferences.getUserId();

    /**
     * One page of results: current_page is copied from the reply, last_page is derived from total
     * and per_page, and list keeps the server's item order.
     */
    public static class Info{
        public int current_page;

        public int last_page;
        public List<QuestionBean> list = new ArrayList();
    }

    public WrongListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info=new Info();

            JSONObject object = jsonObject.optJSONObject("data");

            // Unlike optInt, getInt throws JSONException when a key is missing or not numeric, so
            // current_page, total and per_page are all required. The page count rounds up. With
            // total 25 and per_page 10, 25/10 gives 2, and the remainder 5 adds 1, for 3 pages.
            // Total 20 gives exactly 2, total 0 gives 0, and per_page 0 throws
            // ArithmeticException.
            info.current_page = object.getInt("current_page");
            // 总页数 = total / per_page 向上取整
            info.last_page = object.getInt("total") / object.getInt("per_page") + ((object.getInt("total") % object.getInt("per_page") > 0) ? 1 : 0);
            JSONArray array = object.optJSONArray("data");
            // A missing item array still returns an Info with the page numbers set and an empty
            // list.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    QuestionBean questionBean = new QuestionBean();
                    // Each element must be a JSON object; any other entry makes optJSONObject
                    // return null, and the next read throws.
                    JSONObject jsonObject1 = array.optJSONObject(i);

                    questionBean.id = jsonObject1.optString("id");
                    questionBean.title = jsonObject1.optString("title");
                    questionBean.shoucang = jsonObject1.optInt("shoucang");
                    questionBean.type = jsonObject1.optInt("type");
                    questionBean.content = jsonObject1.optString("content");
                    questionBean.fenshu = jsonObject1.optString("fenshu");
                    questionBean.time = jsonObject1.optString("time");
                    questionBean.sid = jsonObject1.optString("sid");
                    questionBean.qid = jsonObject1.optString("qid");
                    questionBean.picurl = jsonObject1.optString("picurl");
                    questionBean.picurl1 = jsonObject1.optString("picurl1");

                    JSONArray daanArray = jsonObject1.optJSONArray("daan");

                    if (daanArray != null) {
                        for (int j = 0; j < daanArray.length(); j++) {
                            AnswerBean answerBean = new AnswerBean();
                            // Option ids are the index strings "0", "1" and so on, and each text
                            // is prefixed with LettersUtil.getLetters for that index.
                            answerBean.content = LettersUtil.getLetters(j) + daanArray.optString(j);
                            answerBean.id = j + "";
                            questionBean.daan.add(answerBean);
                        }
                    }

                    JSONArray daan1Array = jsonObject1.optJSONArray("daan1");

                    if (daan1Array != null) {
                        for (int j = 0; j < daan1Array.length(); j++) {
                            AnswerBean answerBean = new AnswerBean();
                            answerBean.content = LettersUtil.getLetters(j) + daan1Array.optString(j);
                            answerBean.id = j + "";
                            questionBean.daan1.add(answerBean);
                        }
                    }

                    AnswerBean answer1 = new AnswerBean();
                    answer1.content = "B.正确";
                    answer1.id = "1";


                    AnswerBean answer2 = new AnswerBean();
                    answer2.content = "A.错误";
                    answer2.id = "0";

                    // Wrong (id "0") goes first and correct (id "1") second, the same order the
                    // detail parser uses.
                    questionBean.panduan.add(answer2);
                    questionBean.panduan.add(answer1);

                    info.list.add(questionBean);
                }
            }
            return info;
        }
        return null;
    }

}
