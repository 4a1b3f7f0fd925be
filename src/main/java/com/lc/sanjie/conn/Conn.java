/*
 * Holds the endpoint addresses that the request classes point at. SERVICE is the base address.
 * Every other constant except SERVICE_URL, PRIVACY_STATEMENT and the two notify URLs is a relative
 * path with no leading slash, grouped by feature: login, agreements, news and teachers, home,
 * study, orders, offline classes, cloud courses, exams, course packages, enrollment and a shop
 * section. Request classes name one of these in their HttpInlet annotation; CloudsDetailPost, for
 * example, uses YUNKECHENG_SHOW. Because SERVICE ends in a slash, joining it directly to a path
 * gives a single separator.
 */
package com.lc.sanjie.conn;

/**
 * Fields declared in an interface are implicitly public static final, so every constant here is
 * read as Conn.NAME and cannot be reassigned.
 */
public interface Conn {
    /**
     * 地址
     */
    public static final String SERVICE = "http://service.example/home/";
    /**
     * 服务地址
     */
    public static final String SERVICE_URL="https://www.baidu.com/";
    /**
     * 隐私声明
     */
    public static final String PRIVACY_STATEMENT = "https://www.baidu.com/";

    /***
     * 微信支付接口
     */
    public static final String WX_NOTIFYURL = "";
    /**
     * A relative path like the feature paths below it, unlike the notify URL constant just above.
     */
    public static final String WECHATPAY_UNIFIEDORDER = "wechatpay/unifiedorder";

    /**
     * 支付宝支付接口
     */
    public static final String ZFB_NOTIFYURL = "";
    /**
     * Same relative form as the other payment path, differing only in the prefix.
     */
    public static final String ALIPAY_UNIFIEDORDER = "alipay/unifiedorder";

    /**
     * 登录模块
     */
    public static final String LOGIN_INDEX = "login/index";//登录
    public static final String LOGIN_REG = "login/reg";//验证码
    public static final String LOGIN_UPDATE_PASSWORD = "login/update_password";//修改密码
    public static final String LOGIN_ISWECHAT = "login/iswechat";//判断是否是微信登录
    public static final String LOGIN_WECHAT = "login/wechat";//微信登录
    public static final String LOGIN_BINDSMS = "login/bindSMS";//绑定手机号验证码
    public static final String LOGIN_DELETEWECHAT = "login/deletewechat";//解绑定微信
    public static final String FORGET_PASSWORD = "login/forget_password";//忘记密码

    /**
     * 协议
     */
    public static final String XIEYI_WEB = "xieyi/web/id/13";//服务协议
    /**
     * The three agreement paths carry a fixed id segment inside the string itself, unlike paths
     * such as FENGCAI_WEB that have none.
     */
    public static final String XIEYI_WEB2 = "xieyi/web2/id/14";//平台协议
    public static final String XIEYI_WEB3 = "xieyi/web3/id/15";//隐私政策

    /**
     * 手机号是否被绑定
     */
    public static final String MY_TEL_UPDATE = "my/tel_update";//验证手机号是否被绑定

    /**
     * 行业资讯
     */
    public static final String FENGCAI_INDEX = "fengcai/index";

    public static final String FENGCAI_WEB = "fengcai/web";

    /**
     * 教师风采
     */
    public static final String FENGCAI_TEACHER = "fengcai/teacher";

    public static final String FENGCAI_TEACHER_WEB = "fengcai/teacher_web";

    public static final String FENGCAI_TEACHER_SHOW = "fengcai/teacher_show";
    /**
     * 首页
     */
    public static final String INDEX_INDEX = "index/index";

    public static final String INDEX_INDEX2 = "index/index2";

    public static final String INDEX_SEARCH = "index/search";
    /**
     * 体验
     */
    public static final String TIYAN_INDEX = "tiyan/index";

    public static final String TIYAN_WEB = "tiyan/web";

    public static final String TIYAN_WEB1 = "tiyan/web1";

    public static final String TIYAN_SHOW = "tiyan/show";

    /**
     * 云课堂
     */
    public static final String STUDY_YUNKETANG = "study/yunketang";

    public static final String STUDY_YUNKETANG_VIEW = "study/yunketang_view";
    /**
     * 学员自学，视频完成传参
     */
    public static final String STUDY_VIDEO_FINISH = "study/video_finish";
    /**
     * 线下课
     */
    public static final String STUDY_XIANXAIKE = "study/xianxaike";

    public static final String STUDY_XIAXIAKE_VIEW = "study/xiaxiake_view";
    /**
     * 我的课表
     */
    public static final String STUDY_KEBIAO = "study/kebiao";
    /**
     * 倒计时
     */
    public static final String COUNTDOWN_SELECT = "countdown/select";
    /**
     * 资料
     */
    public static final String STUDY_ZILIAO = "study/ziliao";
    /**
     * 头部信息接口
     */
    public static final String TOUBU_INDEX = "toubu/index";
    /**
     * 个人中心接口
     */
    public static final String CENTER_INDEX = "center/index";

    /**
     * Path behind CouponsListPost.
     */
    public static final String MEMBER_COUPON_INDEX = "member_coupon/index";

    /**
     * Path behind CouponExChangePost; it shares the member_coupon prefix with the list path above.
     */
    public static final String MEMBER_COUPON_EXCHANGE = "member_coupon/exchange";

    /**
     * 查找收货地址信息
     */
    public static final String MY_FIND = "my/find";

    /**
     * 消息接口
     */
    public static final String MESSAGE_INDEX = "message/index";

    public static final String MY_MESSAGE_UPDATE = "my/message_update";
    /**
     * 新增收货地址
     */
    public static final String MY_UPLOAD = "my/upload";
    /**
     * 我的战队
     */
    public static final String MY_TEAM = "my/team";

    /**
     * 账号管理界面
     */
    public static final String MY_ZHANGHAO = "my/zhanghao";
    /**
     * 邀请好友
     */
    public static final String MY_YAOQING = "my/yaoqing";

    public static final String MY_YAOQING_WEB = "my/yaoqing_web";

    public static final String MY_YAOQING_SELECT = "my/yaoqing_select";

    /**
     * 反馈
     */
    public static final String FANKUI_CREATE = "fankui/create";

    /**
     * 创建订单
     */
    public static final String ORDER_CREATE = "order/create";
    /**
     * 优惠券支付
     */
    public static final String ORDER_ZERO_PAY = "order/zero_pay";
    /**
     * 资料
     */
    public static final String ZI_LIAO_INDEX = "zi_liao/index";

    public static final String ZI_LIAO_VIEW = "zi_liao/view";

    public static final String ZI_LIAO_TYPE_LIST = "zi_liao/type_list";


    /**
     * 我的 我的订单 接口
     */
    public static final String ORDER_MY = "order/my";
    /**
     * 我的 订单详情 接口
     */
    public static final String ORDER_VIEW = "order/view";
    /**
     * 我的 订单取消或者申请退款 接口
     */
    public static final String ORDER_CANCEL = "order/cancel";
    /**
     * 订单退款原因
     */
    public static final String ORDER_CANCEL_REASON = "order/cancel_reason";
    /**
     * 我的 评价 接口
     */
    public static final String ORDER_MY_EVALUATE = "order/my_evaluate";
    /**
     * 我的 添加评价 接口
     */
    public static final String ORDER_EVALUATE = "order/evaluate";
    /**
     * 我的 积分获取
     */
    public static final String ORDER_MY_INTEGRAL = "order/my_integral";

    public static final String ORDER_ORDER_LIST = "order/order_list";
    /**
     * 线下模块列表数据
     */
    public static final String XUEXI_INDEX = "xuexi/index";
    /**
     * 线下模块顶部广告页
     */
    public static final String XUEXI_SELECTED = "xuexi/selected";
    /**
     * 线下班级详情
     */
    public static final String XUEXI_SHOW = "xuexi/show";
    /**
     * 线下模块网页
     */
    public static final String XUEXI_WEB = "xuexi/web";

    public static final String XUEXI_INSERT = "xuexi/insert";

    /**
     * 线下顶部广告
     */
    public static final String XIANXIA_HEAD  = "xianxia/head";

    public static final String XIANXIA_INDEX = "xianxia/index";

    public static final String XIANXIA_WEB = "xianxia/web";

    public static final String XIANXIA_SHOW = "xianxia/show";

    /***
     * 云课程
     */
    public static final String YUNKECHENG_INDEX = "yunkecheng/index";

    /**
     * YUNKECHENG_INDEX and this path are the ones used by CloudsIndexPost and CloudsDetailPost.
     */
    public static final String YUNKECHENG_SHOW = "yunkecheng/show";

    public static final String YUNKECHENG_WEB = "yunkecheng/web";
    /**
     * 考试
     */
    public static final String KAOSHI_INDEX = "kaoshi/index";
    /**
     * 上次练习
     */
    public static final String KAOSHI_LAST = "kaoshi/last";
    /**
     * 真题模拟
     */
    public static final String KAOSHI_WEB5 = "kaoshi/web5";
    /**
     * 开始答题
     */
    public static final String KAOSHI_ANSWER = "kaoshi/answer";
    /**
     * 提交题目
     */
    public static final String KAOSHI_ANSWER_OVER = "kaoshi/answer_over";
    /**
     * 错题本
     */
    public static final String KAOSHI_WRONGBOOK = "kaoshi/wrongbook";

    public static final String KAOSHI_WRONGBOOK_SHOW = "kaoshi/wrongbook_show";
    /**
     * 错题本查看
     */
    public static final String KAOSHI_WRONGBOOK_VIEW = "kaoshi/wrongbook_view";
    /**
     * 收藏
     */
    public static final String KAOSHI_SHOUCANG = "kaoshi/shoucang";

    /**
     * Path behind CollectListPost; the bare KAOSHI_SHOUCANG above is the one used by
     * CollectTestPost.
     */
    public static final String KAOSHI_SHOUCANG_LIST = "kaoshi/shoucang_list";

    /**
     * Path behind CollectDetailPost, which parses one saved question.
     */
    public static final String KAOSHI_SHOUCANG_SHOW = "kaoshi/shoucang_show";
    /**
     * 收藏展示
     */
    public static final String KAOSHI_SHOUCANG_WEB = "kaoshi/shoucang_web";

    public static final String KAOSHI_SHOUCANG_WEB1 = "kaoshi/shoucang_web1";

    public static final String KAOSHI_SHOUCANG_WEB2 = "kaoshi/shoucang_web2";

    public static final String KAOSHI_SHOUCANG_WEB3 = "kaoshi/shoucang_web3";

    public static final String KAOSHI_SHOUCANG_WEB4= "kaoshi/shoucang_web4";

    public static final String KAOSHI_ANSWER_RESULT = "kaoshi/answer_result";
    /**
     * 删除错题本
     */
    public static final String KAOSHI_WRONGBOOK_REMOVE = "kaoshi/wrongbook_remove";

    /*****
     * 课程包
     */
    public static final String KECHENGBAO_HEAD = "kechengbao/head";

    public static final String KECHENGBAO_INDEX = "kechengbao/index";

    public static final String KECHENGBAO_SHOW = "kechengbao/show";

    public static final String KECHENGBAO_WEB = "kechengbao/web";

    /*****
     * 招生批次
     */
    public static final String ZHAOSHENG_INDEX = "zhaosheng/index";

    public static final String ZHAOSHENG_SHOW = "zhaosheng/show";

    public static final String ZHAOSHENG_WEB = "zhaosheng/web";

    public static final String ZHAOSHENG_INSERT = "zhaosheng/insert";

    public static final String ZHAOSHENG_SELECTED = "zhaosheng/selected";

    /**
     * 杂货铺
     */
    public static final String ZAHUOPU_INDEX = "zahuopu/index";

    public static final String ZAHUOPU_WEB = "zahuopu/web";

}
