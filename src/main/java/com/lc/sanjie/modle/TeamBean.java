/*
 * Plain record of nickname, headimgurl and update_time, all kept as strings.
 */
package com.lc.sanjie.modle;

public class TeamBean {

    public String nickname;
    public String headimgurl;
    public String update_time;
}
