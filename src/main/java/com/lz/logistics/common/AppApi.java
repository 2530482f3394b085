/*
 * Turns each server endpoint into one method that builds an OkHttp form POST and hands the reply
 * string to the caller's StringCallback. Each endpoint method goes through one of two helpers.
 * post() suits calls that only send text fields. form() is called directly when file parts must be
 * attached before build(). Parameters travel as one flat varargs list alternating name and value,
 * so their order matters. The class keeps no state besides its singleton instance, so the endpoint
 * methods can be called in any order.
 */
package com.lz.logistics.common;

import com.lz.logistics.entity.CustomOrderEntity;
import com.lz.logistics.entity.LocationEntity;
import com.lz.logistics.entity.OrderQuestEntity;
import com.lz.logistics.entity.RegistRequestEntity;
import com.lz.logistics.entity.UserfeedBackEntity;
import com.lz.logistics.http.AppUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

/**
 * 服务器接口：每个方法向对应的 AppUrl 发一个 POST（表单参数，文件用 multipart），
 * 结果在主线程交给 callback。登录后的会话由 cookie 带上。
 */
public class AppApi {

    /**
     * The one shared instance, created on the first getInstance call and never replaced.
     */
    private static AppApi instance;

    /**
     * Synchronized so that two threads making the first call at the same moment cannot create two
     * instances; every later call returns the same object.
     */
    public static synchronized AppApi getInstance() {
        if (instance == null) {
            instance = new AppApi();
        }
        return instance;
    }

    /** POST url with the given name/value pairs. */
    private void post(String url, StringCallback callback, String... params) {
        // Starts the request with the callback and returns at once; the caller only receives the
        // result through callback, never as a return value.
        form(url, params).build().execute(callback);
    }

    /**
     * Reads params as name, value, name, value. The test i + 1 < length stops before an unpaired
     * trailing name: with 5 items, i runs 0 and 2, then 4 fails because 5 < 5 is false, so the
     * fifth item is dropped. The builder is returned unbuilt so callers can add file parts before
     * build().
     */
    private OkHttpRequestBuilder form(String url, String... params) {
        OkHttpRequestBuilder b = OkHttpUtils.post().url(url);
        for (int i = 0; i + 1 < params.length; i += 2) {
            b.addParams(params[i], params[i + 1]);
        }
        return b;
    }

    /* 账户 */
    public void login(String mobile, String pwd, StringCallback callback) {
        post(AppUrl.LOGIN, callback, "mobile", mobile, "loginPassword", pwd);
    }

    public void regist(RegistRequestEntity e, StringCallback callback) {
        // Sends the same four fields as resetPassword; the two calls differ only in the endpoint
        // they post to.
        post(AppUrl.REGIST, callback, "mobile", e.getMobile(), "loginPassword", e.getLoginPassword(),
                "code", e.getCode(), "seq", e.getSeq());
    }

    public void sendRegistCode(String mobile, StringCallback callback) {
        post(AppUrl.SEND_REGIST_CODE, callback, "mobile", mobile);
    }

    public void sendResetCode(String mobile, StringCallback callback) {
        post(AppUrl.SEND_RESET_CODE, callback, "mobile", mobile);
    }

    public void resetPassword(RegistRequestEntity e, StringCallback callback) {
        post(AppUrl.RESET_PASSWORD, callback, "mobile", e.getMobile(), "loginPassword", e.getLoginPassword(),
                "code", e.getCode(), "seq", e.getSeq());
    }

    public void logout(StringCallback callback) {
        // Posts an empty form, since the params list is empty and the loop in form() adds nothing.
        post(AppUrl.LOGOUT, callback);
    }

    /* 首页 */
    public void hotList(StringCallback callback) {
        // The home-screen calls from here to getOrderStatus send no fields at all.
        post(AppUrl.HOT_LIST, callback);
    }

    public void getNotReadCount(StringCallback callback) {
        post(AppUrl.GET_NOT_READ_COUNT, callback);
    }

    public void getNoticeMessage(StringCallback callback) {
        post(AppUrl.GET_NOTICE_MESSAGE, callback);
    }

    public void getFadList(StringCallback callback) {
        post(AppUrl.FAD_LIST, callback);
    }

    public void getOrderStatus(StringCallback callback) {
        post(AppUrl.GET_ORDER_STATUS, callback);
    }

    /* 个人中心与认证 */
    public void getAuthInfo(StringCallback callback) {
        post(AppUrl.GET_AUTH_INFO, callback);
    }

    public void updateName(String name, StringCallback callback) {
        post(AppUrl.UPDATE_NAME, callback, "name", name);
    }

    public void updateHead(File file, StringCallback callback) {
        // Builds a form with no text fields and adds one multipart part named "file", using the
        // file's own name. The file must not be null, because getName() is called on it.
        form(AppUrl.UPDATE_HEAD).addFile("file", file.getName(), file).build().execute(callback);
    }

    public void changePassword(String oldPwd, String newPwd, StringCallback callback) {
        post(AppUrl.CHANGE_PASSWORD, callback, "oldPassword", oldPwd, "newPassword", newPwd);
    }

    public void personalAuthenticate(String name, String idCard, String type, StringCallback callback) {
        post(AppUrl.PERSONAL_AUTHENTICATE, callback, "name", name, "idCard", idCard, "type", type);
    }

    public void enterpriseAuthenticate(File file, String enterprise, String type, StringCallback callback) {
        // Sends the enterprise and type text fields together with the certificate image in one
        // multipart request.
        form(AppUrl.ENTERPRISE_AUTHENTICATE, "enterprise", enterprise, "type", type)
                .addFile("file", file.getName(), file).build().execute(callback);
    }

    public void sendUserFeedback(UserfeedBackEntity e, StringCallback callback) {
        // Adds the three text fields first, then one part for each photo path, all under the same
        // part name "photos", so the server receives repeated parts.
        OkHttpRequestBuilder b = form(AppUrl.USER_FEEDBACK, "content", e.getContent(), "name", e.getName(),
                "mobile", e.getMobile());
        // A null photo list sends only the text fields; an empty list gives the same request.
        if (e.getPhotos() != null) {
            for (String path : e.getPhotos()) {
                File f = new File(path);
                b.addFile("photos", f.getName(), f);
            }
        }
        b.build().execute(callback);
    }

    /* 常用地址 */
    public void getDeliver(StringCallback callback) {
        post(AppUrl.GET_DELIVER, callback);
    }

    public void getPickup(StringCallback callback) {
        post(AppUrl.GET_PICKUP, callback);
    }

    public void addAddress(LocationEntity e, StringCallback callback) {
        // Sends isDefault but no id. updateAddress does the opposite, so an existing address's
        // default flag is changed through setDefault and not through an update.
        post(AppUrl.ADD_ADDRESS, callback, "name", e.getName(), "mobile", e.getMobile(),
                "province", e.getProvince(), "city", e.getCity(), "area", e.getArea(), "detail", e.getDetail(),
                "type", e.getType(), "isDefault", e.getIsDefault());
    }

    public void updateAddress(LocationEntity e, StringCallback callback) {
        // The id tells the server which stored address to overwrite; the other fields replace its
        // values.
        post(AppUrl.UPDATE_ADDRESS, callback, "id", e.getId(), "name", e.getName(), "mobile", e.getMobile(),
                "province", e.getProvince(), "city", e.getCity(), "area", e.getArea(), "detail", e.getDetail(),
                "type", e.getType());
    }

    public void setDefault(String id, StringCallback callback) {
        post(AppUrl.SET_DEFAULT, callback, "id", id);
    }

    public void deleteAddress(String id, StringCallback callback) {
        post(AppUrl.DELETE_ADDRESS, callback, "id", id);
    }

    /* 订舱 */
    public void getDirections(StringCallback callback) {
        post(AppUrl.GET_DIRECTIONS, callback);
    }

    public void getStation(String direction, StringCallback callback) {
        // This one-argument overload posts to GET_STATION. The two-argument getStation(type, name)
        // further down posts to a different endpoint.
        post(AppUrl.GET_STATION, callback, "direction", direction);
    }

    public void getSchedule(String direction, String time, StringCallback callback) {
        // The time argument is sent under the name "tripTime".
        post(AppUrl.GET_SCHEDULE, callback, "direction", direction, "tripTime", time);
    }

    public void getStock(String direction, StringCallback callback) {
        post(AppUrl.GET_STOCK, callback, "direction", direction);
    }

    public void getRouteStock(String startStation, String endStation, StringCallback callback) {
        post(AppUrl.GET_ROUTE_SCHEDULE, callback, "startStation", startStation, "endStation", endStation);
    }

    public void getProductClass(StringCallback callback) {
        post(AppUrl.PRODUCT_CLASS, callback);
    }

    public void loadFetchList(StringCallback callback) {
        post(AppUrl.LOAD_FETCH_LIST, callback);
    }

    public void loadSendList(StringCallback callback) {
        post(AppUrl.LOAD_SEND_LIST, callback);
    }

    public void placeOrder(OrderQuestEntity e, StringCallback callback) {
        // boxes is sent as a single string value, so a list of boxes must already be serialized
        // into that one string before this call.
        post(AppUrl.PLACE_ORDER, callback, "tripId", e.getTripId(), "name", e.getName(),
                "fetchTypeId", e.getFetchTypeId(), "sendTypeId", e.getSendTypeId(),
                "orderTotalMoney", e.getOrderTotalMoney(), "sendAddressId", e.getSendAddressId(),
                "fetchAddressId", e.getFetchAddressId(), "comment", e.getComment(), "boxes", e.getBoxes());
    }

    public void getOrder(String orderId, StringCallback callback) {
        post(AppUrl.GET_ORDER, callback, "orderId", orderId);
    }

    /* 线路查询 */
    public void getByStartEndAndTime(String start, String end, String time, StringCallback callback) {
        post(AppUrl.GET_BY_TIME, callback, "startStation", start, "endStation", end, "tripTime", time);
    }

    public void loadStartStation(StringCallback callback) {
        post(AppUrl.QUERY_ROUTE_START_STATION, callback);
    }

    public void loadEndStation(StringCallback callback) {
        post(AppUrl.QUERY_ROUTE_END_STATION, callback);
    }

    /** type: "start" or "end" */
    public void getStation(String type, String name, StringCallback callback) {
        // Chosen over the one-argument getStation by argument count; type and name are passed
        // through unchanged.
        post(AppUrl.QUERY_ROUTE_BY_STATION, callback, "type", type, "name", name);
    }

    /* 整列定制 */
    public void appStartList(StringCallback callback) {
        post(AppUrl.START_LIST, callback);
    }

    public void customPlaceOrder(CustomOrderEntity e, StringCallback callback) {
        // All nine fields of the entity are sent as the strings they hold, with no formatting or
        // checks applied here.
        post(AppUrl.CUSTOM_PLACE_ORDER, callback, "name", e.getName(), "person", e.getPerson(),
                "startCity", e.getStartCity(), "endCity", e.getEndCity(), "boxCount", e.getBoxCount(),
                "tripTime", e.getTripTime(), "comment", e.getComment(), "mobile", e.getMobile(),
                "totalMoney", e.getTotalMoney());
    }

    /* 我的订单 */
    public void waitTakenList(int pageIndex, StringCallback callback) {
        // pageIndex is turned into text with String.valueOf, e.g. 2 becomes "2". dealtList and
        // invalidList page the same way, while transitingList takes no page.
        post(AppUrl.WAIT_TAKEN_LIST, callback, "pageIndex", String.valueOf(pageIndex));
    }

    public void dealtList(int pageIndex, StringCallback callback) {
        post(AppUrl.DEALT_LIST, callback, "pageIndex", String.valueOf(pageIndex));
    }

    public void invalidList(int pageIndex, StringCallback callback) {
        post(AppUrl.INVALID_LIST, callback, "pageIndex", String.valueOf(pageIndex));
    }

    public void transitingList(StringCallback callback) {
        post(AppUrl.TRANSITING_LIST, callback);
    }

    public void deleteOrderByIds(String ids, StringCallback callback) {
        // All the orders to delete go in one call, inside the single "ids" value.
        post(AppUrl.DELETE_ORDER, callback, "ids", ids);
    }

    public void getByOrderId(String orderNo, StringCallback callback) {
        post(AppUrl.GET_BY_ORDER_ID, callback, "orderNo", orderNo);
    }

    public void getOrderState(String carNo, StringCallback callback) {
        post(AppUrl.GET_ORDER_STATE, callback, "carNo", carNo);
    }
}
