/*
 * Subclass of the JPush common service with no members; all behaviour comes from JCommonService.
 */
package com.lc.sanjie.jiguang;

import cn.jpush.android.service.JCommonService;

public class MyService extends JCommonService {
}
