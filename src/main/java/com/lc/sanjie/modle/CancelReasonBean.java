/*
 * One selectable cancel reason: its title text and an isSelect flag.
 */
package com.lc.sanjie.modle;

public class CancelReasonBean {
    public String title;
    public boolean isSelect;
}
