/*
 * Adapter for VisitEntity lists in which every row inflates visit_history_item; convert leaves the
 * views untouched, so no item data reaches the screen.
 */
package com.bridavex.pocket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.VisitEntity;

import java.util.List;

public class VisitAdapter extends BaseQuickAdapter<VisitEntity, BaseViewHolder> {

    public VisitAdapter(List<VisitEntity> data) {
        super(R.layout.visit_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitEntity item) {

    }
}
