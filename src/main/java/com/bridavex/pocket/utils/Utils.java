/*
 * Turns image paths from the server into full URLs by putting the base URL in front of relative
 * paths.
 */
package com.bridavex.pocket.utils;

import android.text.TextUtils;

import com.bridavex.pocket.http.HttpConstants;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 服务器返回的图片路径：相对路径拼上服务器地址，http(s) 开头的原样返回
     */
    public static String getAbsolutePath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Empty or absolute paths come back unchanged. Otherwise one leading slash is stripped, so
        // "/a.png" and "a.png" give the same URL.
        return HttpConstants.HTTP_BASE_URL_http + (path.startsWith("/") ? path.substring(1) : path);
    }
}
