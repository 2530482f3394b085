package com.lz.logistics.util;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

/**
 * Local file checks and the download of a file into a FileCallBack's directory.
 */
public class FileUtil {

    /** True when path names an existing file (not a directory). */
    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    /**
     * The last path segment of a URL or path, without query or fragment, e.g. "a.png" for
     * "http://host/img/a.png?x=1"; "" for null.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String s = url;
        int cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf('#');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** Downloads url with a GET; the callback writes it and reports progress and the result. */
    public static void loadHttpFile(String url, FileCallBack callBack) {
        OkHttpUtils.get().url(url).build().execute(callBack);
    }
}
