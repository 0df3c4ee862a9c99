/*
 * Shows a titled screen with an empty visit list; no request is made, so the adapter keeps zero
 * items.
 */
package com.bridavex.pocket.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.adapter.VisitAdapter;
import com.bridavex.pocket.bean.VisitEntity;

import java.util.ArrayList;

/**
 * 诊疗记录：服务器没有查询就诊记录的接口，列表为空
 */
public class VisitDoctorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_doctor);
        showCustomView("TOPTITLE", "诊疗记录", true, false, true);
        VisitAdapter adapter = new VisitAdapter(new ArrayList<VisitEntity>());
        // Because the list is never filled, this empty layout is what the user always sees.
        adapter.setEmptyView(R.layout.empty_view);
        RecyclerView list = (RecyclerView) findViewById(R.id.visit_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
