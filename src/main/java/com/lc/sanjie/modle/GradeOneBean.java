/*
 * Two-level selection tree: a top entry with id, title and isSelect owns a starting-empty list of
 * Grade children of the same shape, with the same empty-string and false defaults.
 */
package com.lc.sanjie.modle;

import java.util.ArrayList;
import java.util.List;

public class GradeOneBean {
    public String id = "";
    public String title = "";
    public boolean isSelect = false;

    public List<Grade> grades = new ArrayList<>();

    public static class Grade{
        public String id = "";
        public String title = "";
        public boolean isSelect = false;
    }
}
