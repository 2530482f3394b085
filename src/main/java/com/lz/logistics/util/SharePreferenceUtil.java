/*
 * Stores user and order values in the private shared-preferences file "INFO" through one
 * process-wide instance. getInstance creates that instance lazily. init must run with a Context
 * before any getter or setter, because it creates the sp and editor they all use. Each setter
 * writes one key through the shared editor and commits at once. Each getter reads its key with a
 * fixed default: an empty string for text, 0 for numbers and false for flags.
 */
package com.lz.logistics.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    private static final String NAME = "INFO";

    private static SharePreferenceUtil instance = null;

    /**
     * Synchronized, so concurrent first calls cannot create two instances; the new instance has no
     * preferences until init is called.
     */
    public static synchronized SharePreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharePreferenceUtil();
        }
        return instance;
    }

    private SharedPreferences sp = null;
    /**
     * One editor serves every setter; because each setter commits right after its put, no change
     * stays pending between calls.
     */
    private SharedPreferences.Editor editor = null;

    private Context ctx = null;

    /**
     * Calling init again replaces sp and editor with ones opened on the new Context under the same
     * file name.
     */
    public void init(Context ctx) {
        this.ctx = ctx;
        sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void setProductName(String product) {
        editor.putString("productname", product);
        // commit writes synchronously on the calling thread, and its boolean result is not checked
        // here.
        editor.commit();
    }

    public String getProductName() {
        // Returns "" when the key was never written, so callers cannot tell an unset value from a
        // stored empty string.
        return sp.getString("productname", "");
    }

    public void setPengId(String pengId) {
        editor.putString("pengId", pengId);
        editor.commit();
    }

    public String getPengId() {
        return sp.getString("pengId", "");
    }

    public void setFourtyId(String fourtyId) {
        editor.putString("fourtyId", fourtyId);
        editor.commit();
    }

    public String getFourtyId() {
        return sp.getString("fourtyId", "");
    }

    public void setTwentyId(String twentyId) {
        editor.putString("twentyId", twentyId);
        editor.commit();
    }

    public String getTwentyId() {
        return sp.getString("twentyId", "");
    }

    /**
     * Stored as an int under the key "cur"; getCurValue returns 0 until this has been called.
     */
    public void setCurValue(int cur) {
        editor.putInt("cur", cur);
        editor.commit();
    }

    public int getCurValue() {
        return sp.getInt("cur", 0);
    }

    public void setWeightValue(int weight) {
        editor.putInt("weight", weight);
        editor.commit();
    }

    public int getWeightValue() {
        return sp.getInt("weight", 0);
    }

    public void setDingJin(String dingJin) {
        editor.putString("dingjin", dingJin);
        editor.commit();
    }

    public String getDingJin() {
        return sp.getString("dingjin", "");
    }

    public void setTotalPrice(String totalPrice) {
        editor.putString("totalPrice", totalPrice);
        editor.commit();
    }

    public String getTotalPrice() {
        return sp.getString("totalPrice", "");
    }

    public void setComment(String comment) {
        editor.putString("comment", comment);
        editor.commit();
    }

    public String getComment() {
        return sp.getString("comment", "");
    }

    /**
     * The three count setters use separate keys, pengNum, twentyNum and fourtyNum, and each reads
     * back as 0 when absent.
     */
    public void setPengNum(int total) {
        editor.putInt("pengNum", total);
        editor.commit();
    }

    public int getPengNum() {
        return sp.getInt("pengNum", 0);
    }

    public void setTwentyNum(int total) {
        editor.putInt("twentyNum", total);
        editor.commit();
    }

    public int getTwentyNum() {
        return sp.getInt("twentyNum", 0);
    }

    public void setFourtyNum(int total) {
        editor.putInt("fourtyNum", total);
        editor.commit();
    }

    public int getFourtyNum() {
        return sp.getInt("fourtyNum", 0);
    }

    /* 身份证信息 */
    public void setIdCard(String idCard) {
        editor.putString("idCard", idCard);
        editor.commit();
    }

    public String getIdCard() {
        return sp.getString("idCard", "");
    }

    public void setPersonName(String name) {
        editor.putString("personName", name);
        editor.commit();
    }

    public String getPersonName() {
        return sp.getString("personName", "");
    }

    /* 登录状态 */
    public void setLoginState(boolean loginState) {
        editor.putBoolean("LoginState", loginState);
        editor.commit();
    }

    /**
     * Boxes the primitive lookup into a Boolean, which is false when LoginState is absent.
     */
    public Boolean getLoginState() {
        return sp.getBoolean("LoginState", false);
    }

    /* 企业名称 */
    public void setCoName(String name) {
        editor.putString("coName", name);
        editor.commit();
    }

    public String getCoName() {
        return sp.getString("coName", "");
    }

    /**
     * 手机号
     **/
    public String getMobile() {
        return sp.getString("mobile", "");
    }

    public void setMobile(String m) {
        editor.putString("mobile", m);
        editor.commit();
    }

    /** 登录密码 */
    public String getPwd() {
        return sp.getString("pwd", "");
    }

    /**
     * Stored as given under the key pwd, in the same file as the other values.
     */
    public void setPwd(String pwd) {
        editor.putString("pwd", pwd);
        editor.commit();
    }

    /**
     * 是否自动登陆
     **/
    public boolean getAutoLogin() {
        // Uses the key AutoLogin, distinct from LoginState, so the two flags are read and written
        // independently.
        return sp.getBoolean("AutoLogin", false);
    }

    public void setAutoLogin(boolean bool) {
        editor.putBoolean("AutoLogin", bool);
        editor.commit();
    }


}
