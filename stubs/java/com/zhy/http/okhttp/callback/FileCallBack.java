// Part of the small okhttputils replacement (see com.zhy.http.okhttp.OkHttpUtils).
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the response body as destFileDir/destFileName (written to a ".tmp" file first, renamed when
 * complete). inProgress gets the fraction done (0..1) and the total length (-1 when unknown).
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public abstract void inProgress(float progress, long total);

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        // Writes to a ".tmp" file and renames it when done, unlike okhttputils, whose FileCallBack
        // writes straight into destFileName.
        File tmp = new File(dir, destFileName + ".tmp");
        final long total = body.contentLength();
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // An unknown length gives progress 0 here, unlike okhttputils, which divides the
                // bytes read by the reported total even when it is -1.
                final float progress = total > 0 ? done * 1f / total : 0f;
                OkHttpUtils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total);
                    }
                });
            }
        }
        if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
        return file;
    }
}
