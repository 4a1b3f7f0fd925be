/*
 * All-string record: id, title, address, keshi_count, sktime, xktime, kaike_status,
 * next_kaike_time and x_id.
 */
package com.lc.sanjie.modle;

public class LearnOffBean {

    public String id;
    public String address;
    public String keshi_count;
    public String xktime;
    public String sktime;
    public String kaike_status;
    public String next_kaike_time;
    public String title;
    public String x_id;


}
