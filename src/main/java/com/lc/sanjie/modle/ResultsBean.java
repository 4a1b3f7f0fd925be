/*
 * All-string result record: count, mingci, name, sname, riqi, tel and result.
 */
package com.lc.sanjie.modle;

public class ResultsBean {

    public String count;
    public String mingci;
    public String name;
    public String sname;
    public String riqi;
    public String tel;
    public String result;
}
