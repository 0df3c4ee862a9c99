/*
 * Renders a grid of picked images plus an add cell, and chooses each cell's look from isAdd.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.ImageEntity;
import com.bridavex.pocket.utils.Utils;

import java.util.List;

/**
 * 提问页的图片格：图片格可删除，最后一格是“添加图片”
 */
public class ImageSelAdapter extends BaseQuickAdapter<ImageEntity, BaseViewHolder> {
    private Context context;

    public ImageSelAdapter(Context context, List<ImageEntity> data) {
        super(R.layout.item_image_sel, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageEntity item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        if (item.isAdd()) {
            // 添加格：没有图片，也没有删除
            Glide.clear(imageView);
            helper.setGone(R.id.tv_add, true).setGone(R.id.tv_del, false);
        } else {
            // Only image cells register the delete child click, so the owner's child-click
            // listener receives tv_del taps from image cells alone.
            helper.setGone(R.id.tv_add, false).setGone(R.id.tv_del, true).addOnClickListener(R.id.tv_del);
            Glide.with(context).load(Utils.getAbsolutePath(item.getPath())).placeholder(R.mipmap.default_img).into(imageView);
        }
    }
}
