/*
 * Holds one grade's name and whether it is selected. A new instance starts with a null name and
 * false.
 */
package com.lc.sanjie.modle;

/**
 * 一个年级（一年级、二年级…），用于选择年级弹窗
 */
public class ClassBean {
    private String className;
    private boolean select;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
