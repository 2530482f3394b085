/*
 * Holds app-wide state on the Application object. onCreate stores the static instance, sets up
 * preferences and the image loader, then starts an asynchronous fetch of the order-status map.
 * getOrderStatusMap starts a new fetch whenever the map is still empty, and loadingStatus keeps at
 * most one such request pending. Login depends on both the held user and the stored login flag.
 * The registered activities let exitApp finish them all at once.
 */
package com.lz.logistics.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.logistics.entity.AuthInfoEntity;
import com.lz.logistics.entity.LoginInfoEntity;
import com.lz.logistics.util.SharePreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The Application: preferences, image loader, the order-status map, the logged-in user and the
 * live activities (BaseActivity adds and removes itself).
 */
public class AppContext extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that has run.
     */
    private static AppContext instance;

    /**
     * exitApp walks a copy of this list, because activities may remove themselves while they
     * finish.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Final, so getOrderStatusMap always returns this same object and a caller keeping it sees
     * entries added later. LinkedHashMap keeps them in the order putAll adds them.
     */
    private final Map<String, String> orderStatusMap = new LinkedHashMap<>();
    /**
     * True from the start of a request until either callback runs, so repeated calls in that
     * window start no second request.
     */
    private boolean loadingStatus;
    private LoginInfoEntity loginInfoEntity;
    private AuthInfoEntity authInfoEntity;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before loadOrderStatus and before anything reads preferences, such as isLogin.
        SharePreferenceUtil.getInstance().init(this);
        // The check stops a second init of the shared ImageLoader if it is already set up.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        loadOrderStatus();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /** Order status code → label, e.g. "1" → "待受理"; empty until loaded, never null. */
    public Map<String, String> getOrderStatusMap() {
        // While the map is empty (never loaded, or the last fetch failed) this starts a fetch. The
        // current caller still gets the empty map; the entries appear in it later.
        if (orderStatusMap.isEmpty()) {
            loadOrderStatus();
        }
        return orderStatusMap;
    }

    private void loadOrderStatus() {
        if (loadingStatus) {
            return;
        }
        loadingStatus = true;
        AppApi.getInstance().getOrderStatus(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                loadingStatus = false;
                Log.i("tag", "getOrderStatus: error=" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                loadingStatus = false;
                try {
                    // A reply that parses to null adds nothing. A parse failure is only logged. In
                    // both cases the map stays empty, so the next getOrderStatusMap call retries.
                    Map<String, String> map = new Gson().fromJson(response, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (map != null) {
                        orderStatusMap.putAll(map);
                    }
                } catch (Exception e) {
                    Log.i("tag", "getOrderStatus: bad reply=" + response);
                }
            }
        });
    }

    public boolean isLogin() {
        // All three conditions must hold: a held user alone is not enough if the stored login
        // state is false.
        return loginInfoEntity != null && loginInfoEntity.getAppUser() != null
                && SharePreferenceUtil.getInstance().getLoginState();
    }

    /**
     * Holds the user; with "remember" (AutoLogin) on, also keeps the mobile and password that the
     * login screen fills in, and with it off clears them.
     */
    public void setLoginInfoEntity(LoginInfoEntity entity) {
        loginInfoEntity = entity;
        // A null entity, or one without a user, clears the held value but leaves the stored mobile
        // and password as they were.
        if (entity != null && entity.getAppUser() != null) {
            boolean remember = SharePreferenceUtil.getInstance().getAutoLogin();
            SharePreferenceUtil.getInstance().setMobile(remember ? entity.getAppUser().getMobile() : "");
            SharePreferenceUtil.getInstance().setPwd(remember ? entity.getAppUser().getLoginPassword() : "");
        }
    }

    public LoginInfoEntity getLoginInfoEntity() {
        return loginInfoEntity;
    }

    public void setAuthInfoEntity(AuthInfoEntity entity) {
        authInfoEntity = entity;
    }

    public AuthInfoEntity getAuthInfoEntity() {
        return authInfoEntity;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every live activity. */
    public void exitApp() {
        // Finishes the activities from a copy so that removeActivity calls made during finish
        // cannot change the list being looped over; the clear afterwards empties the list even if
        // some never removed themselves.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
    }
}
