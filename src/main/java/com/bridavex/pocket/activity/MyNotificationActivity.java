/*
 * Shows the user's notifications grouped by type, and marks a whole group read when it is tapped.
 * initDataSource fetches the groups for the current user's id and replaces the list. A tap sends a
 * read request for that group's type and reloads on success, so the unread state updates. The
 * result is set to RESULT_OK up front, so the caller sees it however this screen is closed.
 */
package com.bridavex.pocket.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.adapter.NotificationAdapter;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.NotificationType;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 我的消息：按类型分组，点开一组即标为已读
 */
public class MyNotificationActivity extends BaseActivity {
    private NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notification);
        showCustomView("TOPTITLE", "我的消息", true, false, true);
        // 返回时首页刷新未读数
        setResult(RESULT_OK);
        adapter = new NotificationAdapter(this, new ArrayList<NotificationType>());
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Sends the tapped group's type rather than an item id.
                JDHttpClient.getInstance().reqRead(MyNotificationActivity.this, adapter.getData().get(position).getType(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> bean) {
                        if (bean.isSuccess()) {
                            // Reloads the whole group list instead of updating only the tapped
                            // row.
                            initDataSource();
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initDataSource();
    }

    @Override
    protected void initDataSource() {
        // Precondition: a user must be present in UserManager, because getUserBean's id is read
        // directly.
        JDHttpClient.getInstance().requestMsgGroup(this, application.userManager.getUserBean().getId(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                if (bean.isSuccess()) {
                    // The data string is a JSON array of groups, and each parse replaces all rows.
                    adapter.setNewData(JSON.parseArray(bean.getData(), NotificationType.class));
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }
}
