/*
 * Holds the server endpoint strings the app calls. BASE_URL comes from the system property
 * railage.base.url, falling back to a built-in default. Every other constant except
 * GET_ORDER_STATE is BASE_URL plus a relative path ending in .htm. The paths group by server area,
 * such as appUser, messageCode, parameter, logistics, bookOrder, wholeOrder, appTrip, appStation,
 * addresses, appLine, order, feedback, faq, noticeMessage and authenticate. Nothing here sends a
 * request; callers only read these fields.
 */
package com.lz.logistics.http;

/**
 * All values are computed once, when the class is initialized. The railage.base.url property must
 * therefore be set before any code first touches AppUrl, and setting it later changes nothing.
 * System.getProperty is not a compile-time constant, so these fields are not inlined into callers,
 * and each read sees the initialized value. Paths are appended with no separator, so an override
 * must end with a slash as the default does. Without one, a base ending in railage would turn
 * LOGIN into railageappUser/login.htm.
 */
public class AppUrl {
    /**
     * URL
     */
    public final static String BASE_URL = System.getProperty("railage.base.url", "http://203.0.113.10:8080/railage/");

    /**
     * 登录
     **/
    public final static String LOGIN = BASE_URL + "appUser/login.htm";
    /**
     * 注册
     **/
    public final static String REGIST = BASE_URL + "appUser/regist.htm";
    /**
     * 注册验证码
     **/
    public final static String SEND_REGIST_CODE = BASE_URL + "messageCode/sendRegistCode.htm";
    /**
     * 重置密码验证码
     **/
    public final static String SEND_RESET_CODE = BASE_URL + "messageCode/sendAppResetCode.htm";
    /**
     * 重置密码
     **/
    public final static String RESET_PASSWORD = BASE_URL + "appUser/resetAppPassword.htm";
    /**
     * 获取始发地和出发地
     **/
    public final static String START_LIST = BASE_URL + "parameter/appAllStartList.htm";
    /**
     * 商品类别
     **/
    public final static String PRODUCT_CLASS = BASE_URL + "parameter/goodsTypeList.htm";
    /**
     * 配送方式列表
     **/
    public final static String LOAD_SEND_LIST = BASE_URL + "logistics/loadEndList.htm";
    /**
     * 提货方式列表
     **/
    public final static String LOAD_FETCH_LIST = BASE_URL + "logistics/loadStartList.htm";
    /**
     * 下单
     **/
    public final static String PLACE_ORDER = BASE_URL + "bookOrder/save.htm";
    /**
     * 定制下单
     **/
    public final static String CUSTOM_PLACE_ORDER = BASE_URL + "wholeOrder/save.htm";
    /**
     * 获取始发地和终点站
     **/
    public final static String GET_ROUTE_SCHEDULE = BASE_URL + "appTrip/getStockByStartEnd.htm";
    /**
     * 获取应用部分常用线路始发站
     **/
    public final static String QUERY_ROUTE_START_STATION = BASE_URL + "appStation/loadStartStation.htm";
    /**
     * 获取应用部分常用线路终点站
     **/
    public final static String QUERY_ROUTE_END_STATION = BASE_URL + "appStation/loadEndStation.htm";
    /**
     * 根据市名查询站点
     **/
    public final static String QUERY_ROUTE_BY_STATION = BASE_URL + "appStation/getStation.htm";
    /**
     * 根据上车时间获取车次
     **/
    public final static String GET_BY_TIME = BASE_URL + "appTrip/getByStartEndAndTime.htm";
    /**
     * 添加地址
     **/
    public final static String ADD_ADDRESS = BASE_URL + "addresses/save.htm";
    /**
     * 更新地址
     **/
    public final static String UPDATE_ADDRESS = BASE_URL + "addresses/update.htm";
    /**
     * 获取发货人地址列表
     **/
    public final static String GET_DELIVER = BASE_URL + "addresses/getStart.htm";
    /**
     * 获取提货人地址列表
     **/
    public final static String GET_PICKUP = BASE_URL + "addresses/getEnd.htm";
    /**
     * 根据更新首选地址
     **/
    public final static String SET_DEFAULT = BASE_URL + "addresses/setDefault.htm";
    /**
     * 删除地址
     **/
    public final static String DELETE_ADDRESS = BASE_URL + "addresses/delete.htm";
    /**
     * 获取车次列表
     **/
    public final static String GET_SCHEDULE = BASE_URL + "appTrip/getByDirection.htm";
    /**
     * 获取车站列表
     **/
    public final static String GET_STATION = BASE_URL + "appStation/getByDirection.htm";
    /**
     * 获取方向列表
     **/
    public final static String GET_DIRECTIONS = BASE_URL + "appLine/getDirections.htm";

    /**
     * 获取热门路线
     **/
    public final static String HOT_LIST = BASE_URL + "appLine/hotList.htm";
    /**
     * 已处理
     **/
    public final static String DEALT_LIST = BASE_URL + "order/dealtList.htm";
    /**
     * 无效
     **/
    public final static String INVALID_LIST = BASE_URL + "order/invalidList.htm";
    /**
     * 运输中
     **/
    public final static String TRANSITING_LIST = BASE_URL + "order/transitingList.htm";
    /**
     * 待取件
     **/
    public final static String WAIT_TAKEN_LIST = BASE_URL + "order/waitTakenList.htm";

    /**
     * 获取订单
     **/
    public final static String GET_ORDER = BASE_URL + "order/getOrder.htm";

    /**
     * 根据订单号获取订单
     **/
    public final static String GET_BY_ORDER_ID = BASE_URL + "order/getAppOrderByNo.htm";

    /**
     * 获取车次信息
     **/
    public final static String GET_STOCK = BASE_URL + "appTrip/getStock.htm";

    /**
     * 修改名称
     **/
    public final static String UPDATE_NAME = BASE_URL + "appUser/updateName.htm";

    /**
     * 修改头像
     **/
    public final static String UPDATE_HEAD = BASE_URL + "appUser/updateHead.htm";

    /**
     * 获取用户基本信息
     **/
    public final static String GET_USER_INFO = BASE_URL + "appUser/getUserInfo.htm";

    /**
     * 修改密码
     **/
    public final static String CHANGE_PASSWORD = BASE_URL + "appUser/changePassword.htm";

    /**
     * 用户反馈
     **/
    public final static String USER_FEEDBACK = BASE_URL + "feedback/save.htm";

    /**
     * 常见问题
     **/
    public final static String FAD_LIST = BASE_URL + "faq/appFaqList.htm";

    /**
     * 查看通知
     **/
    public final static String GET_NOTICE_MESSAGE = BASE_URL + "noticeMessage/getNoticeMessage.htm";

    /**
     * 删除订单
     **/
    public final static String DELETE_ORDER = BASE_URL + "order/deleteOrderByIds.htm";

    /**
     * 注销
     **/
    public final static String LOGOUT = BASE_URL + "appUser/logout.htm";

    /**
     * 获取未读消息总数和最新的消息
     **/
    public final static String GET_NOT_READ_COUNT = BASE_URL + "noticeMessage/getNotReadCount.htm";

    /**
     * 获取订单状态
     **/
    public final static String GET_ORDER_STATUS = BASE_URL + "parameter/appOrderStatusJson.htm";

    /**
     * 企业认证
     **/
    public final static String ENTERPRISE_AUTHENTICATE = BASE_URL + "authenticate/enterpriseAuthenticate.htm";

    /**
     * 个人认证
     **/
    public final static String PERSONAL_AUTHENTICATE = BASE_URL + "authenticate/personalAuthenticate.htm";

    /**
     * 获取认证信息
     **/
    public final static String GET_AUTH_INFO = BASE_URL + "authenticate/getAuthenticate.htm";

    /**
     * Unlike the other constants, this one is not built from BASE_URL. It has its own property,
     * railage.order.state.url, and an absolute default, so moving the base server does not change
     * where it points. The + only joins two literals into one default string, so the split has no
     * effect on the value.
     */
    public final static String GET_ORDER_STATE = System.getProperty("railage.order.state.url", "http://hyfw.12306" +
            ".cn/gateway/hywx/TrainWebClient/hwzz.action");
}
