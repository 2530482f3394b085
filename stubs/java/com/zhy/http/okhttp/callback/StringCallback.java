// Part of the small okhttputils replacement (see com.zhy.http.okhttp.OkHttpUtils).
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/** Hands on the response body as text ("" when empty). */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body() == null ? "" : response.body().string();
    }
}
