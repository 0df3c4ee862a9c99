/*
 * Binds each SocialEntity to the item_text layout, showing a fixed label followed by the entity's
 * id.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.SocialEntity;

import java.util.List;

/**
 * 论坛热门帖子
 */
public class SocialAdapter extends BaseQuickAdapter<SocialEntity, BaseViewHolder> {

    public SocialAdapter(Context context, List<SocialEntity> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SocialEntity item) {
        // The text is built by string joining, so an id of "12" shows as "帖子 12" and a null id
        // shows as "帖子 null".
        helper.setText(R.id.tv_text, "帖子 " + item.getId());
    }
}
