/*
 * Adapter that maps VIPSERVICE items to item_vip_layout; no other item type has a layout
 * registered here.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.MultipleItem;

import java.util.List;

public class VipAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    private Context context;
    public VipAdapter(Context context, List<MultipleItem> data) {
        super(data);
        this.context=context;
        addItemType(MultipleItem.VIPSERVICE, R.layout.item_vip_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Both branches are empty, so rows keep the inflated layout unchanged, and binding for a
        // type belongs in its matching case.
        switch (helper.getItemViewType()){
            case MultipleItem.VIPSERVICE:

                break;
            default:
                break;
        }
    }
}
