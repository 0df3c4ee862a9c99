/*
 * Loads images through Glide. displayImage serves the banner view, and the static glideLoader
 * serves other image views.
 */
package com.bridavex.pocket.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bridavex.pocket.view.banner.Banner;
import com.bumptech.glide.Glide;

/**
 * Glide 加载图片，也用作轮播图的图片加载
 */
public class GlideImageLoader implements Banner.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf turns any path object into text before Glide loads it, so a null path
        // becomes the text "null".
        Glide.with(context).load(String.valueOf(path)).into(imageView);
    }

    /**
     * @param mode 0 头像，2 列表图片；两种都按原图加载
     */
    public static void glideLoader(Context context, String url, int placeholderRes, int errorRes, ImageView imageView, int mode) {
        // placeholderRes shows while the image loads, and errorRes replaces it when the load
        // fails.
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }
}
