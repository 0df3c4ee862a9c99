// Stand-in for yuyh ImageSelector 2.x (com.yuyh.library.imgsel.common.ImageLoader), which no registry
// serves. Written from AskActivity, the only caller.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载器：由使用方实现（AskActivity 用 Glide）。
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
