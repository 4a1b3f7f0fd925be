/*
 * The same four strings as TeacherItem (id, nickname, picurl and intro), without adapter or
 * serialization support.
 */
package com.lc.sanjie.modle;

public class TeacherStyleBean {

    public String id;
    public String nickname;
    public String picurl;
    public String intro;
}
