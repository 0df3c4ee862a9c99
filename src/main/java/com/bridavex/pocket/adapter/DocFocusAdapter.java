/*
 * Shows each followed doctor's name, role, hospital and photo in the shared doctor row layout,
 * with the price view hidden.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.FocusEntity;

import java.util.List;

/**
 * 我关注的医生列表
 */
public class DocFocusAdapter extends BaseQuickAdapter<FocusEntity, BaseViewHolder> {
    private Context context;

    public DocFocusAdapter(Context context, List<FocusEntity> data) {
        super(R.layout.item_doctor, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusEntity item) {
        helper.setText(R.id.tv_doc_name, item.getRealName())
                .setText(R.id.tv_doc_role, item.getDoctorRole())
                .setText(R.id.tv_doc_hospital, item.getHospitalName())
                .setGone(R.id.tv_doc_price, false);
        // The placeholder shows while the photo loads, and the request is tied to the context
        // given to the constructor.
        Glide.with(context).load(item.getImgUrl()).placeholder(R.mipmap.default_img).into((ImageView) helper.getView(R.id.iv_doc_head));
    }
}
