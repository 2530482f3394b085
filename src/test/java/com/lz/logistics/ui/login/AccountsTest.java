/*
 * Drives the login, registration, password-reset and logout screens through real clicks against
 * the local stub server. Each test checks the toasts, the screens each step opens, and the login
 * state held in AppContext. Helpers fill fields, click and wait for a given toast, slide the home
 * screen's side bar open, and log in through it. Users a test needs beforehand are made through
 * AppApi with register or signIn, each with a new number from newMobile.
 */
package com.lz.logistics.ui.login;

import android.app.Activity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.order.MyOrderActivity2;
import com.lz.logistics.ui.sidebar.PersonCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5–8: log in, register, reset the password, log out. */
public class AccountsTest extends AppTestCase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for EditText too, since it is a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and waits for the toast the click ends with. */
    private static void click(Activity a, int id, String toast) {
        // Clearing first stops an identical toast from an earlier step from satisfying the wait at
        // once.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // await fails the test if the toast has not appeared within 10 s.
        await(() -> toast.equals(toast()));
    }

    /** Opens the side bar; the pane slides as the layout scrolls, which Robolectric never draws, so scroll it here. */
    private static void openSideBar(MainActivity home) {
        SlidingPaneLayout pane = (SlidingPaneLayout) home.findViewById(R.id.sliding_pane_layout);
        home.findViewById(R.id.user_settings_image).performClick();
        // Up to 100 frames of 16 ms, about 1.6 s of looper time, for the slide to settle.
        for (int i = 0; i < 100 && !pane.isOpen(); i++) {
            pane.computeScroll();
            idleFor(16);
        }
        assertTrue(pane.isOpen());
    }

    private static LoginActivity loginFromSideBar(MainActivity home) {
        openSideBar(home);
        // This row leads to LoginActivity only while logged out; once logged in, the same row
        // opens PersonCenterActivity, as the logout test shows.
        home.findViewById(R.id.ll_login).performClick();
        return next(home, LoginActivity.class);
    }

    private static void logIn(LoginActivity login, String mobile, String pwd) {
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.login_button, "登录成功！");
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginUpdatesTheSideBarAndIsRemembered() {
        // Both users exist on the server before the app is opened, so only the login flow runs
        // through the screens.
        String first = newMobile(), second = newMobile();
        register(first, "first1");
        register(second, "second2");
        MainActivity home = start(MainActivity.class);
        logIn(loginFromSideBar(home), first, "first1");
        // The home screen that opened the login is updated without being restarted.
        assertEquals(first, text(home, R.id.tv_usertitle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_logout).getVisibility());
        assertTrue(AppContext.getInstance().isLogin());

        // A new login screen is prefilled with the last login's mobile and password.
        LoginActivity again = start(LoginActivity.class);
        assertEquals(first, text(again, R.id.et_mobile));
        assertEquals("first1", text(again, R.id.et_pwd));
        logIn(again, second, "second2");
        // Switching users also updates the same home screen.
        assertEquals(second, text(home, R.id.tv_usertitle));
        LoginActivity third = start(LoginActivity.class);
        assertEquals(second, text(third, R.id.et_mobile));
        assertEquals("second2", text(third, R.id.et_pwd));
        // Tapping the save label switches the save icon to R.mipmap.weigou, and a login in that
        // state leaves the next login screen empty.
        third.findViewById(R.id.save_text).performClick();
        ImageView save = (ImageView) third.findViewById(R.id.save_image);
        assertEquals(R.mipmap.weigou, shadowOf(save.getDrawable()).getCreatedFromResId());
        logIn(third, first, "first1");
        LoginActivity fourth = start(LoginActivity.class);
        assertEquals("", text(fourth, R.id.et_mobile));
        assertEquals("", text(fourth, R.id.et_pwd));
    }

    @Test
    public void registrationWithTheServersCodeEndsLoggedIn() {
        MainActivity home = start(MainActivity.class);
        LoginActivity login = loginFromSideBar(home);
        login.findViewById(R.id.regist_text).performClick();
        RegistActivity regist = next(login, RegistActivity.class);
        // Opening registration closes the login screen behind it.
        assertTrue(login.isFinishing());

        String mobile = newMobile();
        type(regist, R.id.phone_edit, mobile);
        TextView codeButton = (TextView) regist.findViewById(R.id.auth_code_button);
        codeButton.performClick();
        // The countdown starts and the button locks at the click, before the server has answered.
        assertEquals("60秒", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        await(() -> "验证码发送成功！请注意接收短信！".equals(toast()));
        // server().lastCode gives the code the stub server issued for this number.
        type(regist, R.id.auth_code_edit, server().lastCode(mobile));
        type(regist, R.id.pwd_edit, "secret1");
        type(regist, R.id.pwd2_edit, "secret1");
        click(regist, R.id.regist_button, "登录成功！");
        assertTrue(regist.isFinishing());
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals(mobile, text(home, R.id.tv_usertitle));
    }

    @Test
    public void resetEndsOnTheHomeScreenLoggedIn() {
        String mobile = newMobile();
        register(mobile, "oldpwd1");
        LoginActivity login = loginFromSideBar(start(MainActivity.class));
        login.findViewById(R.id.forget_pwd_text).performClick();
        ResetPwdActivity reset = next(login, ResetPwdActivity.class);
        ImageView save = (ImageView) login.findViewById(R.id.save_image);
        // Here the login screen's save icon is R.mipmap.gou, the other state from the one the
        // first test switches to.
        assertEquals(R.mipmap.gou, shadowOf(save.getDrawable()).getCreatedFromResId());

        type(reset, R.id.phone_edit, mobile);
        TextView codeButton = (TextView) reset.findViewById(R.id.auth_code_button);
        click(reset, R.id.auth_code_button, "验证码发送成功！请注意接收短信！");
        // One second of looper time moves the countdown from 60 to 59.
        idleFor(1000);
        assertEquals("59秒", codeButton.getText().toString());
        type(reset, R.id.auth_code_edit, server().lastCode(mobile));
        type(reset, R.id.pwd_edit, "newpwd1");
        type(reset, R.id.pwd2_edit, "newpwd1");
        click(reset, R.id.ok_button, "登录成功！");
        // A successful reset logs in and opens a new home screen rather than returning to login.
        MainActivity home = next(reset, MainActivity.class);
        assertTrue(reset.isFinishing());
        assertTrue(AppContext.getInstance().isLogin());
        openSideBar(home);
        assertEquals(mobile, text(home, R.id.tv_usertitle));
        // Once logged in, this side-bar row opens the orders screen.
        home.findViewById(R.id.ll_daiqujian).performClick();
        next(home, MyOrderActivity2.class);
    }

    @Test
    public void logoutFromSideBarAndProfileReturnsTheSideBarToLogin() {
        String first = newMobile();
        // The user is signed in through AppApi before the home screen exists, so home must pick up
        // the held login when it starts.
        signIn(first, "secret1");
        MainActivity home = start(MainActivity.class);
        openSideBar(home);
        assertEquals(first, text(home, R.id.tv_usertitle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_logout).getVisibility());
        click(home, R.id.btn_logout, "退出登录成功！");
        assertEquals("登录/注册", text(home, R.id.tv_usertitle));
        assertEquals(View.GONE, home.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(AppContext.getInstance().isLogin());
        // Checks the server side as well: another logout request now answers with "0" rather than
        // the "1" that register and signIn expect of a success.
        assertTrue(call(cb -> AppApi.getInstance().logout(cb)).contains("\"0\""));

        String other = newMobile();
        signIn(other, "secret2");
        // With the second user held only in AppContext, the login row opens the profile instead of
        // LoginActivity.
        home.findViewById(R.id.ll_login).performClick();
        PersonCenterActivity profile = next(home, PersonCenterActivity.class);
        assertEquals(other, text(profile, R.id.text_nickname));
        click(profile, R.id.logout_text, "退出登录成功！");
        LoginActivity login = next(profile, LoginActivity.class);
        assertTrue(profile.isFinishing());
        // Backing out of that login screen leaves home showing the logged-out title.
        login.findViewById(R.id.back_image).performClick();
        assertEquals("登录/注册", text(home, R.id.tv_usertitle));
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void loginChecksPhonePasswordAndUser() {
        String mobile = newMobile();
        register(mobile, "secret1");
        // The checks run in this order: mobile format, empty password, password length, then a
        // wrong password for a known user and an unknown number.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile, "1234");
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.login_button, "手机号错误！请重新输入！");
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, "");
        click(login, R.id.login_button, "密码不能为空！请重新输入！");
        // abc12 has 5 characters and is rejected for length; wrong12 has 7, so it passes the
        // length check and reaches the password check.
        type(login, R.id.et_pwd, "abc12");
        click(login, R.id.login_button, "密码长度不能少于6位大于12位！请重新输入！");
        type(login, R.id.et_pwd, "wrong12");
        click(login, R.id.login_button, "密码错误！请重新输入！");
        // A fresh number is one that no user has registered.
        type(login, R.id.et_mobile, newMobile());
        click(login, R.id.login_button, "用户不存在！请注册！");
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void registAndResetCheckPhonePasswordsAndCode() {
        RegistActivity regist = start(RegistActivity.class);
        // 2345678901 has 10 digits; the rejected number must leave the code button enabled, with
        // no countdown.
        type(regist, R.id.phone_edit, "2345678901");
        click(regist, R.id.auth_code_button, "手机号错误！请重新输入！");
        assertTrue(regist.findViewById(R.id.auth_code_button).isEnabled());
        String mobile = newMobile();
        type(regist, R.id.phone_edit, mobile);
        type(regist, R.id.pwd_edit, "secret1");
        type(regist, R.id.pwd2_edit, "secret2");
        // The empty code is reported before the password mismatch.
        click(regist, R.id.regist_button, "验证码不能为空！请重新输入！");
        type(regist, R.id.auth_code_edit, "000000");
        click(regist, R.id.regist_button, "两次输入的密码不相同！请重新输入！");
        type(regist, R.id.pwd2_edit, "secret1");
        // With a code typed but none requested, registration asks for a new code.
        click(regist, R.id.regist_button, "验证码错误！请重新获取！");
        // replyOnce overrides only the next reply for that path: a 500 must show the
        // communication-error toast and unlock the button.
        server().replyOnce("/railage/messageCode/sendRegistCode.htm", 500, "");
        click(regist, R.id.auth_code_button, "通讯错误！请稍后再试！");
        assertTrue(regist.findViewById(R.id.auth_code_button).isEnabled());
        // A 200 with body {} gives the JSON error toast instead.
        server().replyOnce("/railage/messageCode/sendRegistCode.htm", 200, "{}");
        click(regist, R.id.auth_code_button, "Json解析错误！请稍后再试！");
        // A failed send leaves no usable code, so registration still asks for a new one.
        click(regist, R.id.regist_button, "验证码错误！请重新获取！");
        click(regist, R.id.auth_code_button, "验证码发送成功！请注意接收短信！");
        String code = server().lastCode(mobile);
        // Picks a six-digit code certain to differ from the one sent, so the check must fail with
        // the re-enter message.
        type(regist, R.id.auth_code_edit, code.equals("000000") ? "000001" : "000000");
        click(regist, R.id.regist_button, "验证码错误！请重新输入！");
        assertFalse(regist.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());

        ResetPwdActivity reset = start(ResetPwdActivity.class);
        // 1380000 has only 7 digits.
        type(reset, R.id.phone_edit, "1380000");
        click(reset, R.id.auth_code_button, "手机号错误！请重新输入！");
        type(reset, R.id.auth_code_edit, "123456");
        type(reset, R.id.pwd_edit, "newpwd1");
        type(reset, R.id.pwd2_edit, "newpwd2");
        // The password mismatch is reported even though no code was requested.
        click(reset, R.id.ok_button, "两次输入的密码不相同！请重新输入！");
        type(reset, R.id.phone_edit, mobile);
        type(reset, R.id.pwd2_edit, "newpwd1");
        // Unlike registration, the reset screen answers a 200 with body {} with the
        // communication-error toast.
        server().replyOnce("/railage/messageCode/sendAppResetCode.htm", 200, "{}");
        click(reset, R.id.auth_code_button, "通讯错误！请稍后再试！");
        // No code was sent, so reset asks for a new code.
        click(reset, R.id.ok_button, "验证码错误！请重新获取！");
    }
}
