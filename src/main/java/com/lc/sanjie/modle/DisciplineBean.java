/*
 * Selectable option whose id and title default to empty strings and whose isSelect defaults to
 * false.
 */
package com.lc.sanjie.modle;

public class DisciplineBean {
    public String id = "";
    public String title = "";
    public boolean isSelect = false;
}
