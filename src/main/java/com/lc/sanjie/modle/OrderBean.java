/*
 * Order record mixing string fields with the int codes type_id and status, plus expire_time held
 * as a long.
 */
package com.lc.sanjie.modle;

public class OrderBean {

    public String id;
    public String order_number;
    public String title;
    public String username;
    public String picurl;
    public String intro;
    public String shichang;
    public String keci;
    public String total_price;
    public String address;
    public int type_id;
    public String file_type;
    public int status;
    public String spnum;
    public String sktime;
    public String xktime;
    /**
     * Starts at 0, so an order never given an expiry reads as 0 rather than as an absent value.
     */
    public long expire_time = 0;
}
