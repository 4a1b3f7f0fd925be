/*
 * Holds a school stage's name, its selected flag and its grades as ClassBean items, giving a
 * two-level model for the grade picker. The grade list is stored and returned by reference and
 * stays null until setList is called.
 */
package com.lc.sanjie.modle;

import java.util.List;

/**
 * 学段（小学/初中/高中）及其年级，用于选择年级弹窗
 */
public class GradeBean {
    private String gradeName;
    private boolean select;
    private List<ClassBean> list;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ClassBean> getList() {
        return list;
    }

    public void setList(List<ClassBean> list) {
        this.list = list;
    }
}
