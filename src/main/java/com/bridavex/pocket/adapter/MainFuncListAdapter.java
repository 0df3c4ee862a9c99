/*
 * Shows each home function entry as one text row holding its name, using the same item layout as
 * the knowledge list.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.FunctionListEntity;

import java.util.List;

/**
 * 首页功能入口（4列）
 */
public class MainFuncListAdapter extends BaseQuickAdapter<FunctionListEntity, BaseViewHolder> {

    public MainFuncListAdapter(Context context, List<FunctionListEntity> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionListEntity item) {
        helper.setText(R.id.tv_text, item.getName());
    }
}
