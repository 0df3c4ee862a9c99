/*
 * Shows each knowledge item as a single text row holding its title; no other field of the item is
 * bound.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.KnowLedgeDetail;

import java.util.List;

/**
 * 今日知识列表
 */
public class KnowledgeAdapter extends BaseQuickAdapter<KnowLedgeDetail, BaseViewHolder> {

    public KnowledgeAdapter(Context context, List<KnowLedgeDetail> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowLedgeDetail item) {
        helper.setText(R.id.tv_text, item.getTITLE());
    }
}
