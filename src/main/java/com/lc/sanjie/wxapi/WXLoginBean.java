/*
 * Carries the login openId to the receiver of the login event; nickname and avatar URL are never
 * set, so their getters return empty strings.
 */
package com.lc.sanjie.wxapi;

/**
 * 微信授权登录结果，随 Event 4756560 发给绑定界面。
 * 昵称和头像要用 AppSecret 换 access_token 才能取到，应用里没有，所以为空串
 */
public class WXLoginBean {
    private String openId;
    private String nickname = "";
    private String headimgurl = "";

    public WXLoginBean(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
