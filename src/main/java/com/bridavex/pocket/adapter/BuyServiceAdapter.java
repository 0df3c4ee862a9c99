/*
 * Fills each service row with the entity's name, detail, current and original prices, distance and
 * sold count.
 */
package com.bridavex.pocket.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BuyServiceEntity;

import java.util.List;

/**
 * 服务列表
 */
public class BuyServiceAdapter extends BaseQuickAdapter<BuyServiceEntity, BaseViewHolder> {

    public BuyServiceAdapter(List<BuyServiceEntity> data) {
        super(R.layout.item_buy_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyServiceEntity item) {
        helper.setText(R.id.tv_service_name, item.getServiceName())
                .setText(R.id.tv_service_detail, item.getServiceDetail())
                .setText(R.id.tv_now_price, "¥" + item.getServiceNowPrice())
                .setText(R.id.tv_old_price, "¥" + item.getServiceOldPrice())
                .setText(R.id.tv_distance, item.getDistance() + "km")
                .setText(R.id.tv_sold, "已售" + item.getSold());
        // 原价划线
        TextView oldPrice = helper.getView(R.id.tv_old_price);
        // setFlags replaces the paint's flags with strike-through alone, and it runs on every
        // bind, so recycled rows keep the line.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
