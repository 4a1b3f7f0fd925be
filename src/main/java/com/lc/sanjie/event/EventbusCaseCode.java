/*
 * Holds int codes that tell apart kinds of refresh, payment, login and user-name events; each
 * value differs from every other, so a receiver can switch on them.
 */
package com.lc.sanjie.event;

public class EventbusCaseCode {
    /**
     * The values are not in declaration order: REFRESH_BOOK_LIST (4756752) sits between codes
     * ending 45 and 53, and the payment and user-name codes lie outside that run, so a new code
     * must be checked against all of them.
     */
    public static final class EventCode {
        public static final int REFRESH_MINE = 4756736;//刷新我的
        public static final int INTOR_DATA = 4756737;//刷新视频介绍
        public static final int ABOUT_DATA = 4756738;//刷新视频关于
        public static final int INCLUDE_DATA = 4756739;//刷新视频包含
        public static final int SYNOPSIS_DATA = 4756740;//刷新视频简介
        public static final int TEACHER_DATA = 4756741;//刷新视频老师
        public static final int REFRESH_COLLECT = 4756742;//刷新我的收藏
        public static final int REFRESH_VIDEO_POS = 4756743;//刷新视频位置
        public static final int REFRESH_ORDER_LIST = 4756744;//刷新订单列表
        public static final int REFRESH_ORDER_DETAIL = 4756745;//刷新订单详情
        public static final int REFRESH_TEST_RED = 4756753;//刷新测试结果
        public static final int APPRAISE_DATA = 4756754;//跳转评价
        public static final int REFRESH_BOOK_LIST = 4756752;//刷新书籍列表
        public static final int PAY_SUCCESS = 4338019;//支付成功
        public static final int PAY_FAILD = 4756553;//支付取消
        public static final int LOGIN_SUCCESS = 4756560;//登录成功
        public static final int LOGIN_FAIL = 4756561;//登录失败
        public static final int UPDATE_USERNAME = 1458707;//刷新用户名
    }
}
