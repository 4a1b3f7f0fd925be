/*
 * Loads one exam's questions and builds, for each, option lists ready for display with the stored
 * answer already marked. Single-choice options come from daan and match one answer index,
 * multi-choice options come from daan1 and match a comma-separated list of indices, and a fixed
 * true/false pair is built for every question whatever its type. Callers set id and delete; uid
 * comes from preferences at construction. Non-200 replies give null with the message kept in
 * TOAST.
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

@HttpInlet("kaoshi/show")
public class TestQuestionsPost extends BaseAsyPost<TestQuestionsPost.Info> {

    public int delete;
    public String id;
    public String uid = BaseApplication.myPreferences.getUserId();

    public TestQuestionsPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            JSONObject json_data;
            JSONArray json_items;
            QuestionBean question_bean;
            Info info = new Info();
            json_data = t.optJSONObject("data");
            // Missing numeric keys read as 0 through optInt.
            info.shichang = json_data.optInt("shichang");
            info.length = json_data.optInt("length");
            info.zongfen = json_data.optString("zongfen");
            json_items = json_data.optJSONArray("data");
            if (json_items != null) {
                for (int j = 0; j < json_items.length(); j++) {
                    JSONObject item = json_items.optJSONObject(j);
                    question_bean = new QuestionBean();
                    question_bean.id = item.optString("id");
                    question_bean.title = item.optString("title");
                    question_bean.shoucang = item.optInt("shoucang");
                    question_bean.type = item.optInt("type");
                    question_bean.content = item.optString("content");
                    question_bean.fenshu = item.optString("fenshu");
                    question_bean.picurl = item.optString("picurl");
                    question_bean.picurl1 = item.optString("picurl1");
                    // answer holds the saved choice as option indices in text form; it drives
                    // every isSelect flag below and is an empty string when absent.
                    question_bean.answer = item.optString("answer");
                    question_bean.answer_1 = item.optString("answer_1");
                    question_bean.answer_2 = item.optString("answer_2");
                    question_bean.answer_3 = item.optString("answer_3");
                    question_bean.answer_4 = item.optString("answer_4");
                    question_bean.answer_5 = item.optString("answer_5");
                    question_bean.answer_6 = item.optString("answer_6");
                    question_bean.answer_7 = item.optString("answer_7");

                    JSONArray items;
                    items = item.optJSONArray("daan");
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            AnswerBean ab = new AnswerBean();
                            // Each label is the helper's prefix for position i followed by the
                            // option text, and the id is the zero-based position, so answer "2"
                            // selects the third option.
                            ab.content = LettersUtil.getLetters(i) + items.optString(i);
                            ab.id = i + "";
                            // The match is exact string equality, so "02" or " 2" selects nothing.
                            if (ab.id.equals(question_bean.answer)) {
                                ab.isSelect = true;
                            }
                            question_bean.daan.add(ab);
                        }
                    }
                    items = item.optJSONArray("daan1");
                    if (items != null) {
                        // The answer is split on commas, so "0,2" selects the first and third
                        // options; an empty answer splits to one empty string and selects nothing.
                        String[] answers = question_bean.answer.split(",");
                        for (int i = 0; i < items.length(); i++) {
                            AnswerBean ab = new AnswerBean();
                            ab.content = LettersUtil.getLetters(i) + items.optString(i);
                            ab.id = i + "";
                            if (answers != null) {
                                for (String s : answers) {
                                    // Each piece must equal the id exactly, so a space after a
                                    // comma stops that index from matching.
                                    if (s.equals(ab.id)) {
                                        ab.isSelect = true;
                                    }
                                }
                            }
                            question_bean.daan1.add(ab);
                        }
                    }
                    // The true/false pair is rebuilt for each question with fixed ids, "1" for the
                    // B option and "0" for the A option, so answer "1" marks B and "0" marks A.
                    AnswerBean abTrue = new AnswerBean();
                    abTrue.content = "B.正确";
                    abTrue.id = "1";
                    if (abTrue.id.equals(question_bean.answer)) {
                        abTrue.isSelect = true;
                    }
                    AnswerBean abFalse = new AnswerBean();
                    abFalse.content = "A.错误";
                    abFalse.id = "0";
                    if (abFalse.id.equals(question_bean.answer)) {
                        abFalse.isSelect = true;
                    }
                    // abFalse is added first so the list order is A then B, matching the letters in
                    // the labels.
                    question_bean.panduan.add(abFalse);
                    question_bean.panduan.add(abTrue);
                    info.list.add(question_bean);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        public int shichang;
        public int length;
        public String zongfen;
        public List<QuestionBean> list = new ArrayList<>();
    }
}
