/*
 * Binds one row per notification group, showing its content and title, an icon picked from the
 * group type, and an unread badge that appears only while the group has unread items.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.NotificationType;

import java.util.List;

/**
 * 通知分组列表适配器
 */
public class NotificationAdapter extends BaseQuickAdapter<NotificationType, BaseViewHolder> {
    private Context context;

    public NotificationAdapter(Context context, List<NotificationType> data) {
        super(R.layout.item_notification_group, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, NotificationType item) {

        helper.setText(R.id.tv_notification_content, item.getContent());

        Integer iconResId = 0;
        // Types 0, 21 and 22 each map to their own icon; every other type falls back to the
        // default icon.
        switch (item.getType()) {
            case 0:
                iconResId = R.mipmap.xi;
                break;
            case 21:
                iconResId = R.mipmap.lun;
                break;
            case 22:
                iconResId = R.mipmap.zi;
                break;
            default:
                iconResId = R.mipmap.zhen;
        }

        //未读和已读
        if (item.getNotifyGroupCount() > 0) {
            helper.setText(R.id.unread_tv,"未读(" + item.getNotifyGroupCount() + ")");
            helper.getView(R.id.unread_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.unread_tv).setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_notification_title, item.getTitle());


        // Glide loads the chosen drawable resource into the row's title image.
        Glide.with(context).load(iconResId).into((ImageView) helper.getView(R.id.title_img));


    }

}
