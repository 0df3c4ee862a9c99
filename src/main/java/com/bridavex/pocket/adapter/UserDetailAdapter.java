/*
 * Adapter for MultipleItem lists that registers two view types on one layout and binds nothing, so
 * each row shows head_view_social_item as inflated.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.MultipleItem;

import java.util.List;

public class UserDetailAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    private Context context;
    public UserDetailAdapter(Context context, List<MultipleItem> data) {
        super(data);
        this.context=context;
        // MultipleItem gives USER_TOPIC and USER_COURSE the same values, 9 and 10, so items of
        // those types also get this layout.
        addItemType(MultipleItem.SERVICE_HEAD_VIEW, R.layout.head_view_social_item);
        addItemType(MultipleItem.SERVICE_RECYCLER, R.layout.head_view_social_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
    }
}
