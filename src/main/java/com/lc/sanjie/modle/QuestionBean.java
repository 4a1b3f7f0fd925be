/*
 * One question: id, qid, type, title, content and scoring strings, seven answer_N text fields, and
 * several option lists.
 */
package com.lc.sanjie.modle;

import java.util.ArrayList;
import java.util.List;

public class QuestionBean {

    public String id;
    public String qid;
    public int type;
    public String title;
    public String picurl1;
    public String fenshu;
    /**
     * answer, answer_1 to answer_7 and xuan default to empty strings rather than null, so they can
     * be compared or concatenated before being assigned.
     */
    public String answer = "";
    public String content;
    public String answer_1 = "";
    public String answer_2 = "";
    public String answer_3 = "";
    public String answer_4 = "";
    public String pfenshu;
    public String answer_5 = "";
    public String answer_6 = "";
    public String answer_7 = "";
    public String result;
    public String picurl;
    public String xuan = "";
    public String sid;
    public String time;
    public int shoucang = 0;

    /**
     * daan, daan1 and panduan hold AnswerBean options whose isSelect flags carry the selection;
     * all three start empty.
     */
    public List<AnswerBean> daan = new ArrayList<>();
    public List<AnswerBean> daan1 = new ArrayList<>();
    public List<AnswerBean> panduan = new ArrayList<>();
    /**
     * This Integer list starts empty; isAnswer starts false and shoucang starts at 0.
     */
    public List<Integer> xuan1 = new ArrayList<>();
    public boolean isAnswer = false;
}
