/*
 * Typed accessors over a named preference file: each getter and setter pairs one fixed key with
 * the base class's putString/getString or putBoolean/getBoolean and a default. Two search
 * histories, general and bookcase, are stored as comma-joined strings, newest first and capped at
 * eight entries, and read back as lists. exit blanks the user-related keys, while clean delegates
 * to the base class's clear.
 */
package com.lc.sanjie;

import com.zcx.helper.app.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPreferences extends AppPreferences {


    public MyPreferences(String fileName) {
        super(fileName);
    }

    public void setUserId(String value) {
        putString("userId", value);
    }
    public String getUserId() {
        return getString("userId", "");

    }

    public void setRed(boolean red) {
        putBoolean("isRed", red);
    }

    public boolean getRed() {
        return getBoolean("isRed", false);
    }

    public boolean getIsFirst() {
        // Defaults to true, so it reads true until a value is stored.
        return getBoolean("isFirst", true);
    }

    public void setIsFirst(Boolean value) {
        putBoolean("isFirst", value);
    }

    public boolean getIsShowTips() {
        return getBoolean("isShowTips", false);
    }

    public void setIsShowTips(Boolean value) {
        putBoolean("isShowTips", value);
    }

    public void setName(String value) {
        putString("username", value);
    }

    public String getName() {
        return getString("username", "");
    }

    public void setAvatar(String value) {
        putString("avatar", value);
    }

    public String getAvatar() {
        return getString("avatar", "");
    }

    public void setOpenId(String value) {
        putString("OpenId", value);
    }

    public String getOpenId() {
        return getString("OpenId", "");
    }

    public void setPhone(String value) {
        putString("Phone", value);
    }

    public String getPhone() {
        return getString("Phone", "");
    }

    public void setCity(String value) {
        putString("City", value);
    }

    public String getCity() {
        // Defaults to a fixed city name rather than an empty string.
        return getString("City", "哈尔滨");
    }
    public void setArea(String value) {
        putString("area", value);
    }

    public String getArea() {
        return getString("area", "");
    }

    public void setAreaCode(String value) {
        putString("AreaCode", value);
    }

    public String getAreaCode() {
        return getString("AreaCode", "");
    }

    public void setLongitude(String value) {
        putString("longitude", value);
    }

    public String getLongitude() {
        // Coordinates are kept as strings and default to "0" rather than empty.
        return getString("longitude", "0");
    }

    public void setLatitude(String value) {
        putString("latitude", value);
    }

    public String getLatitude() {
        return getString("latitude", "0");
    }

    public void setInfo() {

    }

    /**
     * Moves value to the front of the stored list: for "a,b,c," and value "b", split gives [a, b,
     * c], b is removed and reinserted first, and "b,a,c," is stored. Only the first match is
     * removed, a ninth entry drops the oldest, and a value containing a comma would later split
     * into several entries.
     */
    public void setSearchHistory(String value) {
        String[] strings = getSearchHistory().split(",");
        List<String> list = new ArrayList<>(Arrays.asList(strings));
        // On an empty history split yields one empty element, which stays after the new value, so
        // "x,," is stored; String.split drops that trailing empty entry on the next read.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (value.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            list.add(0, value);
            if (list.size() > 8) {
                list.remove(list.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i) + ",");
            }
            putString("search_history", builder.toString());
        } else {
            putString("search_history", value + ",");
        }


    }

    public List<String> getSearchHistoryList() {
        String[] strings = getString("search_history", "").split(",");
        List<String> list = new ArrayList<>(Arrays.asList(strings));
        // Splitting "" gives one empty element, which is cleared so an empty history returns an
        // empty list; trailing separators produce no entries.
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
        }
        return list;

    }

    public String getSearchHistory() {
        return getString("search_history", "");
    }

    public void clearSearchHistory() {
        putString("search_history", "");
    }


    public void setIsPayPass(boolean value) {
        putBoolean("isSetPay", value);
    }

    public boolean getIsPayPass() {
        return getBoolean("isSetPay", false);
    }


    public boolean getIsVip() {

        return getBoolean("vip", false);
    }

    public void setVip(boolean value) {
        putBoolean("vip", value);
    }

    public String getChildBirthday() {
        return getString("childBirthday", "");
    }

    public String getAuto () {
        return getString("auto", "");
    }

    /**
     * Same newest-first, eight-entry scheme as setSearchHistory, under the book_search_history
     * key.
     */
    public void setBookCaseSearchHistory(String value) {
        String[] strings = getBookSearchHistory().split(",");
        List<String> list = new ArrayList<>(Arrays.asList(strings));
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (value.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            list.add(0, value);
            if (list.size() > 8) {
                list.remove(list.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i) + ",");
            }
            putString("book_search_history", builder.toString());
        } else {
            putString("book_search_history", value + ",");
        }


    }
    public List<String> getBookSearchHistoryList() {
        String[] strings = getString("book_search_history", "").split(",");
        List<String> list = new ArrayList<>(Arrays.asList(strings));
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
        }
        return list;
    }

    public String getBookSearchHistory() {
        return getString("book_search_history", "");
    }

    public void clearBookSearchHistory() {
        putString("book_search_history", "");
    }

    // 清除用户相关数据
    public void exit() {
        // Blanks both histories, the vip and pay-password flags, avatar, user id and name; phone,
        // open id, city, area, coordinates and the red, first-run and tips flags keep their
        // values.
        putString("book_search_history", "");
        putBoolean("vip",false);
        putBoolean("isSetPay",false);
        putString("search_history", "");
        putString("avatar", "");
        putString("userId", "");
        putString("username", "");
    }

    public void clean(){
        // Unlike exit, calls the base class's clear rather than resetting chosen keys.
        this.clear();
    }
}
