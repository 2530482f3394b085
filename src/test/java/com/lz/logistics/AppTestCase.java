package com.lz.logistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.AuthCodeEntity;
import com.lz.logistics.entity.LoginInfoEntity;
import com.lz.logistics.entity.RegistRequestEntity;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Dispatcher;
import stubserver.LocalServer;
import testsupport.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: the local server, waiting for its replies, opening screens, a signed-in user. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabHost.Host.class, RealTabHost.Spec.class})
public abstract class AppTestCase {

    private static final AtomicInteger PHONES = new AtomicInteger();

    protected static LocalServer server() {
        return AppTestRunner.SERVER;
    }

    /** Server replies arrive on a background thread and are posted to the main looper: idle it until cond holds. */
    protected static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run, e.g. past a delay the app posts. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until no request is on its way and its reply has been handled. */
    protected static void settle() {
        Dispatcher d = OkHttpUtils.getOkHttpClient().dispatcher();
        await(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        idleFor(0);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(AppContext.getInstance(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen that `from` started last must be `cls`; opens it with that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newMobile() {
        return String.format("139%08d", (System.nanoTime() / 1000 + PHONES.incrementAndGet()) % 100000000);
    }

    /** Registers a new user through the app's own client with the code the server sent. */
    protected static void register(String mobile, String pwd) {
        AuthCodeEntity code = GsonUtil.fromJson(call(cb -> AppApi.getInstance().sendRegistCode(mobile, cb)),
                new TypeToken<AuthCodeEntity>() {
                });
        RegistRequestEntity req = new RegistRequestEntity();
        req.setMobile(mobile);
        req.setLoginPassword(pwd);
        req.setCode(server().lastCode(mobile));
        req.setSeq(code.getSeq());
        assertEquals("{\"state\":\"1\"}", call(cb -> AppApi.getInstance().regist(req, cb)));
    }

    /** Registers a new user and holds the login as LoginActivity does. */
    protected static LoginInfoEntity signIn(String mobile, String pwd) {
        register(mobile, pwd);
        LoginInfoEntity ent = GsonUtil.fromJson(call(cb -> AppApi.getInstance().login(mobile, pwd, cb)),
                new TypeToken<LoginInfoEntity>() {
                });
        assertEquals("1", ent.getState());
        ent.getAppUser().setLoginPassword(pwd);
        SharePreferenceUtil.getInstance().setLoginState(true);
        AppContext.getInstance().setLoginInfoEntity(ent);
        return ent;
    }

    protected interface Request {
        void send(StringCallback cb);
    }

    /** Sends one request through AppApi and returns the reply body. */
    protected static String call(Request request) {
        AtomicReference<String> reply = new AtomicReference<>();
        request.send(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                reply.set("error: " + e);
            }

            @Override
            public void onResponse(String response) {
                reply.set(response);
            }
        });
        await(() -> reply.get() != null);
        return reply.get();
    }
}
