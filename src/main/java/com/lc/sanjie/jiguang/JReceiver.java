/*
 * Subclass of the JPush message receiver with no members; every callback is inherited.
 */
package com.lc.sanjie.jiguang;

import cn.jpush.android.service.JPushMessageReceiver;

public class JReceiver extends JPushMessageReceiver {
}
