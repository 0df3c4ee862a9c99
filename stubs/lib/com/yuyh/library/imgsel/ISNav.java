// Stand-in for yuyh ImageSelector 2.x (com.yuyh.library.imgsel.ISNav), which no registry serves.
// Written from AskActivity: init(ImageLoader) and toListActivity(Activity, ISListConfig, int).
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/**
 * 图片选择器入口。选择结果以 RESULT_OK 和 getStringArrayListExtra("result") 返回给 requestCode。
 */
public class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    private ISNav() {
    }

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** 本替代品的列表只显示文件名，不加载缩略图，所以不用图片加载器。 */
    public void init(ImageLoader loader) {
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
