/*
 * Stands in for the okhttputils library (com.zhy.http.okhttp), which no package registry serves.
 * A small replacement written from the project's callers, holding only what they use: form POSTs
 * (multipart when files are added), GETs, and callbacks for text and file downloads. It hands on
 * to okhttp3 (async enqueue), delivers every callback on the main looper, treats a non-2xx status
 * as an error, and keeps cookies in memory per host so the session set at login goes with later
 * calls.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;
    private static Handler handler;

    public static OkHttpRequestBuilder post() {
        return new OkHttpRequestBuilder(true);
    }

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(false);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new MemoryCookieJar()).build();
        }
        return client;
    }

    /** Runs r on the main looper. */
    public static void deliver(Runnable r) {
        synchronized (OkHttpUtils.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(r);
    }

    /** Cookies kept in memory, by host; a cookie replaces an earlier one of the same name and path. */
    static class MemoryCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> list = store.get(url.host());
            if (list == null) {
                list = new ArrayList<>();
                store.put(url.host(), list);
            }
            for (Cookie c : cookies) {
                for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    if (old.name().equals(c.name()) && old.path().equals(c.path())) {
                        it.remove();
                    }
                }
                if (c.expiresAt() > System.currentTimeMillis()) {
                    list.add(c);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            List<Cookie> list = store.get(url.host());
            if (list != null) {
                long now = System.currentTimeMillis();
                for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                    Cookie c = it.next();
                    if (c.expiresAt() <= now) {
                        it.remove();
                    } else if (c.matches(url)) {
                        result.add(c);
                    }
                }
            }
            return result;
        }
    }
}
