/*
 * String id, title, address, pname, cname, aname and tel, with jingdu and weidu stored as doubles.
 */
package com.lc.sanjie.modle;

public class SchoolBean {

    public String id;
    public String title;
    public String address;
    public double jingdu;
    public double weidu;
    public String pname;
    public String cname;
    public String aname;
    public String tel;
}
