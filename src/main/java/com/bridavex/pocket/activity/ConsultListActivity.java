/*
 * Lists the user's consultation records and lets each row be edited, reviewed or deleted. onCreate
 * builds the adapter and wires the row button clicks, then initDataSource fetches the records and
 * replaces the list. Edit opens AskActivity with the record's fields, and review opens
 * FeedBackActivity with the whole record. Delete calls the server and reloads on success.
 * Returning from either screen with result code 200 also reloads the list.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.CourseEntity;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 咨询记录：修改、评价、删除
 */
public class ConsultListActivity extends BaseActivity {

    private BaseQuickAdapter<CourseEntity, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_list);
        // The title is shown only because this literal equals GlobalConstants.TOPTITLE in
        // showCustomView's comparison.
        showCustomView("TOPTITLE", "咨询记录", true, false, true);
        adapter = new BaseQuickAdapter<CourseEntity, BaseViewHolder>(R.layout.item_consult, new ArrayList<CourseEntity>()) {
            @Override
            protected void convert(BaseViewHolder helper, CourseEntity item) {
                // Registering child clicks for the three buttons is what routes their taps to the
                // OnItemChildClickListener below; a tap elsewhere on the row does nothing.
                helper.setText(R.id.tv_doc_name, item.getDoctorName())
                        .setText(R.id.tv_consult_content, item.getContent())
                        .addOnClickListener(R.id.tv_edit)
                        .addOnClickListener(R.id.tv_review)
                        .addOnClickListener(R.id.tv_delete);
            }
        };
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Reads through the adapter field rather than the quickAdapter parameter; here
                // both refer to the same adapter.
                CourseEntity item = adapter.getData().get(position);
                if (view.getId() == R.id.tv_edit) {
                    Intent intent = new Intent(ConsultListActivity.this, AskActivity.class);
                    // The record's fields are copied into extras for the edit screen, and the
                    // doctor role travels under the key position.
                    intent.putExtra("change", true);
                    intent.putExtra("objectId", item.getId());
                    intent.putExtra("doctorId", item.getDoctorId());
                    intent.putExtra("doctorName", item.getDoctorName());
                    intent.putExtra("position", item.getDoctorRole());
                    intent.putExtra("content", item.getContent());
                    intent.putExtra("imageList", item.getImageList());
                    startActivityForResult(intent, 1);
                } else if (view.getId() == R.id.tv_review) {
                    startActivityForResult(new Intent(ConsultListActivity.this, FeedBackActivity.class).putExtra("data", item), 2);
                } else {
                    delete(item.getId());
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_consult);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initDataSource();
    }

    @Override
    protected void initDataSource() {
        JDHttpClient.getInstance().reqNewConList(this, 1, 100, null,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> bean) {
                        if (bean.isSuccess()) {
                            // The data string is a JSON object whose list field holds the records;
                            // each success replaces all rows with that parsed list.
                            adapter.setNewData(JSON.parseArray(JSON.parseObject(bean.getData()).getString("list"), CourseEntity.class));
                        } else {
                            showToast(bean.getMessage());
                        }
                    }
                });
    }

    private void delete(String consultId) {
        JDHttpClient.getInstance().reqDelConsult(this, consultId,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> bean) {
                        // The server message is shown for both outcomes, but only success triggers
                        // a reload, so a failed delete leaves the row in place.
                        showToast(bean.getMessage());
                        if (bean.isSuccess()) {
                            initDataSource();
                        }
                    }
                });
    }

    /**
     * 修改成功、评价成功（200）后刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are not told apart: a result of 200 from either child reloads,
        // while RESULT_OK (-1) does not.
        if (resultCode == 200) {
            initDataSource();
        }
    }
}
