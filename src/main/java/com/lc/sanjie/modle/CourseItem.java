/*
 * Course card that works both as an AppRecyclerAdapter item and as a Serializable, so it can be
 * shown in lists and also passed between screens. saleprice and marketprice start as "0" rather
 * than null, and btitle and nickname start as empty lists, so readers can use them before any data
 * is set. The getters and setters read and write the public fields directly. test_type, spnum's
 * neighbours keci, sktime and xktime, and shichang-style strings are reached as fields; keci,
 * sktime, xktime and test_type have no accessors here.
 */
package com.lc.sanjie.modle;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseItem extends AppRecyclerAdapter.Item implements Serializable {

    /**
     * Course kind, one of the GlobalConstant COURSE_ values.
     */
    public int type;
    public String id;
    public String title;

    /**
     * Prices are kept as strings; an untouched item holds "0", so parsing it to a number succeeds
     * instead of failing on null.
     */
    public String saleprice = "0";
    public String marketprice = "0";
    public String bnum;
    public String spnum;
    public String shichang;
    public String xiaoqu;
    public String knum;
    public String keci;
    public String sktime;
    public String xktime;
    /**
     * For a trial course (COURSE_TASTE): 0 an offline trial, 1 a cloud trial.
     */
    public int test_type;
    /**
     * btitle holds CourseTagItem and nickname holds TeacherItem; both element types are
     * Serializable, which Java serialization of this item requires of the list contents.
     */
    public List<CourseTagItem> btitle = new ArrayList<>();
    public List<TeacherItem> nickname = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getBnum() {
        return bnum;
    }

    public void setBnum(String bnum) {
        this.bnum = bnum;
    }

    public String getSpnum() {
        return spnum;
    }

    public void setSpnum(String spnum) {
        this.spnum = spnum;
    }

    public String getShichang() {
        return shichang;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public String getXiaoqu() {
        return xiaoqu;
    }

    public void setXiaoqu(String xiaoqu) {
        this.xiaoqu = xiaoqu;
    }

    public String getKnum() {
        return knum;
    }

    public void setKnum(String knum) {
        this.knum = knum;
    }

    public List<CourseTagItem> getBtitle() {
        return btitle;
    }

    /**
     * The list setters store the given reference in place of the default empty list, so passing
     * null removes that non-null guarantee.
     */
    public void setBtitle(List<CourseTagItem> btitle) {
        this.btitle = btitle;
    }

    public List<TeacherItem> getNickname() {
        return nickname;
    }

    public void setNickname(List<TeacherItem> nickname) {
        this.nickname = nickname;
    }
}
