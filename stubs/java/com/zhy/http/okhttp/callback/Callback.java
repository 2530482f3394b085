// Part of the small okhttputils replacement (see com.zhy.http.okhttp.OkHttpUtils).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** onError, onResponse and inProgress run on the main looper; parseNetworkResponse on a worker thread. */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public void inProgress(float progress, long total) {
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
