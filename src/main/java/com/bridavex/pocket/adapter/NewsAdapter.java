/*
 * Binds each news row of the home screen, filling the thumbnail, title, publish time, view count
 * and summary from one NewsEntity.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.NewsEntity;
import com.bridavex.pocket.loader.GlideImageLoader;
import com.bridavex.pocket.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 主页资讯列表适配器
 */
public class NewsAdapter extends BaseQuickAdapter<NewsEntity, BaseViewHolder> {
    private Context context;

    public NewsAdapter(Context context, List<NewsEntity> data) {
        super(R.layout.head_view_news_item, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsEntity item) {
        // Any exception leaves the rest of this row's fields unset and is only printed.
        try {
            // Loads the thumbnail from the resolved path and uses default_img both while loading
            // and on failure.
            GlideImageLoader.glideLoader(context, Utils.getAbsolutePath(item.getPic_path()), R.mipmap.default_img, R.mipmap.default_img, (ImageView) helper.getView(R.id.imageView_qz), 2);
            helper.setText(R.id.news_title, item.getTitle());
            // The publish date is taken as epoch milliseconds and shown as yyyy-MM-dd HH:mm:ss in
            // the device time zone.
            helper.setText(R.id.news_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getPublish_date())));
            // A null view count is shown as 0.
            helper.setText(R.id.tv_view_count, item.getViews_number() == null ? "0" : item.getViews_number().toString());
            helper.setText(R.id.news_info, item.getInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
