/*
 * Drives the profile screens end to end under Robolectric against a test server: helpers write
 * JPEG pictures to the cache dir, answer gallery and crop requests through the activity shadows,
 * and wait for toasts or loaded bitmaps. Most tests sign a fresh mobile number in with secret1,
 * open a screen, fill its fields and click, then check what the screen shows, what the server
 * stored and which screen opens next. The DecodingMedia shadow is installed for the whole class,
 * so picked pictures decode to their real pixel size, which the awaitPicture checks compare
 * against. The waits are needed because uploads, loads and status reloads finish asynchronously.
 */
package com.lz.logistics.ui.sidebar;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.logistics.AppTestCase;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.ui.login.LoginActivity;
import com.lz.logistics.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9–15: profile, nickname, avatar, password, VIP hotline, enterprise and personal verification. */
@Config(shadows = ProfileTest.DecodingMedia.class)
public class ProfileTest extends AppTestCase {

    /**
     * MediaStore's getBitmap decodes the picture's bytes; in legacy graphics its ImageDecoder path gives a 100 x 100
     * stand-in whatever the picture, so it decodes through BitmapFactory here, as it did before API 29.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** A JPEG picture of w x h pixels in the cache dir, as a gallery would hand it over. */
    private static File picture(String name, int w, int h) throws IOException {
        // The requested size is what later waits compare against, e.g. 90 x 60 for the head in
        // profileShowsTheServersUser or 300 x 150 for the certificate; the fill colour is never
        // checked.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff336699);
        // Writing into the app's cache dir lets Uri.fromFile give a file URI that the content
        // resolver, and so the shadowed getBitmap, can open.
        File f = new File(AppContext.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Answers the gallery pick that `screen` (or its fragment) started with the picture's URI. */
    private static void pick(Activity screen, File picture) {
        // getNextStartedActivityForResult takes the oldest pending request, so each pick must
        // answer exactly one click that started it; the ACTION_PICK check catches a screen that
        // started something else first.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // receiveResult finds the request by its intent to recover the request code, then delivers
        // RESULT_OK with the file URI as data.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Hands the result of `shown`, which `from` started for a result, back to `from`. */
    private static void returnResult(Activity from, Activity shown) {
        // Only a finished screen has a final result code and intent to give back, so this guards
        // against handing over a result the screen never set.
        assertTrue(shown.isFinishing());
        // Results are not passed between activities on their own here; the caller's
        // onActivityResult runs only through this call.
        shadowOf(from).receiveResult(shown.getIntent(), shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    /** Waits until the image loader has put a picture of w x h pixels into the view. */
    private static void awaitPicture(ImageView view, int w, int h) {
        // Both dimensions are compared so the wait ends only once the picture loaded for this step
        // is shown, not any earlier bitmap in the view.
        await(() -> {
            Drawable d = view.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == w
                    && ((BitmapDrawable) d).getBitmap().getHeight() == h;
        });
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) {
        // The latest toast is compared on each poll, so an earlier toast with other text keeps the
        // wait going.
        await(() -> text.equals(toast()));
    }

    private static int resId(Activity screen, int id) {
        // getCreatedFromResId gives the drawable resource the view was set from, so tests compare
        // R.drawable ids instead of pixels.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Goes through the real login screen, so a successful login proves the server now accepts
     * exactly this password; the success toast is read only after the screen finishes.
     */
    private static void logIn(String mobile, String pwd) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.login_button).performClick();
        await(login::isFinishing);
        assertEquals("登录成功！", toast());
    }

    private static PersonCenterActivity profile(String mobile) {
        signIn(mobile, "secret1");
        return start(PersonCenterActivity.class);
    }

    /**
     * Returns the change screen without waiting, so callers decide whether it should finish
     * (accepted) or stay open (refused).
     */
    private static ChangePwdActivity changePwd(PersonCenterActivity profile, String old, String pwd, String pwd2) {
        profile.findViewById(R.id.rl_changepwd).performClick();
        ChangePwdActivity change = next(profile, ChangePwdActivity.class);
        type(change, R.id.old_pwd_edit, old);
        type(change, R.id.new_pwd_edit, pwd);
        type(change, R.id.new_pwd_edit2, pwd2);
        change.findViewById(R.id.ok_view).performClick();
        return change;
    }

    @Test
    public void profileShowsTheServersUser() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "secret1");
        File head = picture("a.jpg", 90, 60);
        // The user is changed through the API before logging in, so the profile must show what it
        // reads back from the server at login.
        call(cb -> AppApi.getInstance().updateName("老王", cb));
        call(cb -> AppApi.getInstance().updateHead(head, cb));
        // Leaving this enterprise request unreviewed is what makes the profile show the daishenhe
        // badge checked below.
        call(cb -> AppApi.getInstance().enterpriseAuthenticate(head, "顺达物流", "2", cb));
        logIn(mobile, "secret1");

        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_login).performClick();
        PersonCenterActivity profile = next(home, PersonCenterActivity.class);
        assertEquals("老王", text(profile, R.id.text_nickname));
        assertEquals("老王", text(profile, R.id.head_edit_text));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_auth).getVisibility());
        assertEquals(R.drawable.daishenhe, resId(profile, R.id.img_auth));
        awaitPicture((ImageView) profile.findViewById(R.id.head_image), 90, 60);

        // Closing the profile must leave the home screen's title showing the server nickname.
        profile.findViewById(R.id.img_back).performClick();
        assertTrue(profile.isFinishing());
        assertEquals("老王", text(home, R.id.tv_usertitle));
    }

    @Test
    public void nicknameIsSavedAndShown() {
        String mobile = newMobile();
        PersonCenterActivity profile = profile(mobile);
        profile.findViewById(R.id.rl_nickname).performClick();
        SetFunNameActivity set = next(profile, SetFunNameActivity.class);
        // With no nickname set yet, the field starts out with the mobile number.
        assertEquals(mobile, text(set, R.id.nickname_edit));
        // The surrounding spaces are deliberate: the profile shows the trimmed name.
        type(set, R.id.nickname_edit, " 小李 ");
        set.findViewById(R.id.save_name_edit).performClick();
        awaitToast("昵称保存成功！");
        returnResult(profile, set);
        assertEquals("小李", text(profile, R.id.text_nickname));
        assertEquals("小李", text(profile, R.id.head_edit_text));

        // Logging in again reloads the user from the server, proving the name was stored there and
        // not only shown.
        logIn(mobile, "secret1");
        assertEquals("小李", AppContext.getInstance().getLoginInfoEntity().getAppUser().getName());
    }

    @Test
    public void avatarIsCroppedUploadedAndItsUrlHeld() throws Exception {
        PersonCenterActivity profile = profile(newMobile());
        profile.findViewById(R.id.head_image).performClick();
        File picked = picture("b.jpg", 400, 300);
        pick(profile, picked);
        // After the pick the profile asks the system crop action for the same URI; the answer
        // carries a 200 x 200 bitmap in the data extra, which is the size the head image must then
        // show.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        awaitPicture((ImageView) profile.findViewById(R.id.head_image), 200, 200);
        awaitToast("上传成功！");

        String url = AppContext.getInstance().getLoginInfoEntity().getAppUser().getImgUrl();
        // The avatar URL must point under the server's upload/ path, and the bytes it serves must
        // equal the head.jpg the app wrote to its cache dir before uploading.
        assertTrue(url, url.startsWith(server().baseUrl() + "upload/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(profile.getCacheDir(), "head.jpg").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void passwordIsChangedTwiceAndTheNewOneLogsIn() {
        String mobile = newMobile();
        PersonCenterActivity profile = profile(mobile);
        // The screen must finish and toast success before its result goes back to the profile.
        ChangePwdActivity change = changePwd(profile, "secret1", "secret2", "secret2");
        await(change::isFinishing);
        assertEquals("密码修改成功！", toast());
        returnResult(profile, change);
        // a second change in the same session takes the new password as the old one
        ChangePwdActivity again = changePwd(profile, "secret2", "secret3", "secret3");
        await(again::isFinishing);
        assertEquals("密码修改成功！", toast());
        // Only the last password, secret3, is tried, so the login proves both changes reached the
        // server.
        logIn(mobile, "secret3");
    }

    @Test
    public void hotlineDials95306() {
        PersonCenterActivity profile = profile(newMobile());
        profile.findViewById(R.id.rl_vip).performClick();
        VipCustomActivity vip = next(profile, VipCustomActivity.class);
        vip.findViewById(R.id.ll_call).performClick();
        // The dialer is started plainly, not for a result; ACTION_DIAL only opens it with the
        // number filled in.
        Intent dial = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95306", dial.getDataString());
    }

    @Test
    public void enterpriseRequestIsUnderReviewThenVerified() throws Exception {
        String mobile = newMobile();
        PersonCenterActivity profile = profile(mobile);
        profile.findViewById(R.id.rl_shiming).performClick();
        TrueNameActivity2 request = next(profile, TrueNameActivity2.class);
        request.findViewById(R.id.enterprise_certificate_image).performClick();
        pick(request, picture("c.jpg", 300, 150));
        type(request, R.id.enterprise_name_edit, "顺达物流");
        // replyOnce answers only the next request to this path, so the first submit gets a null
        // body and reports failure, and the retry reaches the normal handler and succeeds.
        server().replyOnce("/railage/authenticate/enterpriseAuthenticate.htm", 200, "null");
        request.findViewById(R.id.enterprise_auth_text).performClick();
        awaitToast("上传失败");
        request.findViewById(R.id.enterprise_auth_text).performClick();
        awaitToast("上传成功");

        // A successful request opens the status screen and finishes the request screen.
        CoAuthActivity status = next(request, CoAuthActivity.class);
        assertTrue(request.isFinishing());
        // The status text arrives after a load, hence the wait; gantanhao marks the pending
        // review.
        await(() -> "你的认证信息正在审核，请耐心等待！".equals(text(status, R.id.tv_msg_status)));
        assertEquals(R.drawable.gantanhao, resId(status, R.id.img_status));
        assertEquals("顺达物流", text(status, R.id.name_text));
        awaitPicture((ImageView) status.findViewById(R.id.ent_img), 300, 150);
        status.findViewById(R.id.img_back).performClick();
        PersonCenterActivity back = next(status, PersonCenterActivity.class);
        assertEquals(R.drawable.daishenhe, resId(back, R.id.img_auth));

        // Approval happens on the server alone; tapping the badge reloads the status, which then
        // reports completion with the ok mipmap, and the profile badge becomes renzheng.
        server().approveEnterprise(mobile);
        back.findViewById(R.id.img_auth).performClick();
        CoAuthActivity done = next(back, CoAuthActivity.class);
        await(() -> "你已完成企业实名认证".equals(text(done, R.id.tv_msg_status)));
        assertEquals(R.mipmap.ok, resId(done, R.id.img_status));
        done.findViewById(R.id.img_back).performClick();
        assertEquals(R.drawable.renzheng, resId(next(done, PersonCenterActivity.class), R.id.img_auth));
    }

    @Test
    public void bothTabsVerifyAndPersonalShowsTheMaskedId() throws Exception {
        signIn(newMobile(), "secret1");
        TrueNameActivity tabs = start(TrueNameActivity.class);
        tabs.findViewById(R.id.btn_coident).performClick();
        // Advancing 100 ms lets the tab switch finish before the enterprise fields are used.
        idleFor(100);
        tabs.findViewById(R.id.enterprise_certificate_image).performClick();
        pick(tabs, picture("d.jpg", 320, 160));
        type(tabs, R.id.enterprise_name_edit, "远通货运");
        server().replyOnce("/railage/authenticate/enterpriseAuthenticate.htm", 200, "null");
        tabs.findViewById(R.id.enterprise_auth_text).performClick();
        awaitToast("上传失败");
        tabs.findViewById(R.id.enterprise_auth_text).performClick();
        awaitToast("上传成功");
        CoAuthActivity status = next(tabs, CoAuthActivity.class);
        await(() -> "远通货运".equals(text(status, R.id.name_text)));
        awaitPicture((ImageView) status.findViewById(R.id.ent_img), 320, 160);

        tabs.findViewById(R.id.btn_personident).performClick();
        idleFor(100);
        type(tabs, R.id.personal_name_edit, "张三");
        type(tabs, R.id.personal_id_edit, "11010519491231002X");
        // A 500 reply gives the communication-error toast; the retry is answered normally.
        server().replyOnce("/railage/authenticate/personalAuthenticate.htm", 500, "");
        tabs.findViewById(R.id.personal_auth_text).performClick();
        awaitToast("通讯错误！");
        tabs.findViewById(R.id.personal_auth_text).performClick();
        awaitToast("个人认证成功！");
        RealAuthActivity shown = next(tabs, RealAuthActivity.class);
        assertEquals("张三", text(shown, R.id.name_text));
        // Only the first and last of the 18 characters stay visible; the 16 between become
        // asterisks.
        assertEquals("1****************X", text(shown, R.id.id_text));
        shown.findViewById(R.id.img_back).performClick();
        PersonCenterActivity profile = next(shown, PersonCenterActivity.class);
        assertEquals(R.drawable.renzheng, resId(profile, R.id.img_auth));
        // Once personal verification is done, the verification row opens the personal result
        // screen directly.
        profile.findViewById(R.id.rl_shiming).performClick();
        next(profile, RealAuthActivity.class);
    }

    /** Submits a password change that the screen refuses, and returns what it says. */
    private static String refusedChange(PersonCenterActivity profile, String old, String pwd, String pwd2) {
        // A refused change keeps the screen open; idling 100 ms gives any pending check time to
        // toast before the latest toast is read.
        ChangePwdActivity change = changePwd(profile, old, pwd, pwd2);
        idleFor(100);
        assertFalse(change.isFinishing());
        return toast();
    }

    @Test
    public void emptyNicknameAndBadPasswordsAreRefused() {
        String mobile = newMobile();
        PersonCenterActivity profile = profile(mobile);
        profile.findViewById(R.id.rl_nickname).performClick();
        SetFunNameActivity set = next(profile, SetFunNameActivity.class);
        type(set, R.id.nickname_edit, "  ");
        set.findViewById(R.id.save_name_edit).performClick();
        assertEquals("昵称不能为空！", toast());
        assertFalse(set.isFinishing());

        assertEquals("密码不能为空！请重新输入！", refusedChange(profile, "secret1", "", ""));
        assertEquals("新密码两次输入不相同！请重新输入！", refusedChange(profile, "secret1", "secret2", "secret3"));
        assertEquals("原密码错误！请重新输入！", refusedChange(profile, "secret9", "secret2", "secret2"));
        // Logging in with secret1 afterwards shows that none of the refused attempts changed the
        // password.
        logIn(mobile, "secret1");
    }

    @Test
    public void emptyEnterpriseNameAndBadIdNumberAreRefused() {
        signIn(newMobile(), "secret1");
        TrueNameActivity2 request = start(TrueNameActivity2.class);
        // With neither a name nor a picture, the name is what gets reported.
        request.findViewById(R.id.enterprise_auth_text).performClick();
        assertEquals("请输入企业名称", toast());
        // a picture that cannot be read says so, and no certificate goes without one
        request.findViewById(R.id.enterprise_certificate_image).performClick();
        pick(request, new File(request.getCacheDir(), "missing.jpg"));
        assertEquals("读取图像文件失败！", toast());
        type(request, R.id.enterprise_name_edit, "顺达物流");
        request.findViewById(R.id.enterprise_auth_text).performClick();
        assertEquals("请选择营业执照图片", toast());

        TrueNameActivity tabs = start(TrueNameActivity.class);
        tabs.findViewById(R.id.personal_auth_text).performClick();
        assertEquals("姓名或身份证不能为空！", toast());
        type(tabs, R.id.personal_name_edit, "张三");
        // This number is refused by its format; it differs from the one accepted in the personal
        // test only in its last character.
        type(tabs, R.id.personal_id_edit, "110105194912310021");
        tabs.findViewById(R.id.personal_auth_text).performClick();
        assertEquals("输入正确的身份证格式！", toast());
        tabs.findViewById(R.id.btn_coident).performClick();
        idleFor(100);
        tabs.findViewById(R.id.enterprise_auth_text).performClick();
        assertEquals("请输入企业名称", toast());
        tabs.findViewById(R.id.enterprise_certificate_image).performClick();
        pick(tabs, new File(tabs.getCacheDir(), "missing.jpg"));
        assertEquals("读取图像文件失败！", toast());
        type(tabs, R.id.enterprise_name_edit, "远通货运");
        tabs.findViewById(R.id.enterprise_auth_text).performClick();
        assertEquals("请选择营业执照图片", toast());
        idleFor(100);
        // only the two picks were started
        assertEquals(Intent.ACTION_PICK, shadowOf(request).getNextStartedActivity().getAction());
        assertEquals(Intent.ACTION_PICK, shadowOf(tabs).getNextStartedActivity().getAction());
        assertNull(shadowOf(request).getNextStartedActivity());
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void profileWithoutAUserStillCloses() {
        // With no login info, the profile must still open, ignore the verification row and close
        // on back.
        AppContext.getInstance().setLoginInfoEntity(null);
        PersonCenterActivity profile = start(PersonCenterActivity.class);
        profile.findViewById(R.id.rl_shiming).performClick();
        assertNull(shadowOf(profile).getNextStartedActivity());
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(profile.isFinishing());
    }
}
