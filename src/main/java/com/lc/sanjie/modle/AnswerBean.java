/*
 * One answer option: its id and content text, plus an isSelect flag for selection state.
 */
package com.lc.sanjie.modle;

public class AnswerBean {
    public String id;
    public String content;
    public boolean isSelect;
}
