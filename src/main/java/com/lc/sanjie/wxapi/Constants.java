package com.lc.sanjie.wxapi;

public class Constants {
    /**
     * 微信开放平台的应用id(placeholder: the app's registered id goes here)
     */
    public static final String APP_ID = "wx0000000000000000";
}
