/*
 * Shows the doctors of the user's hospital in a list and opens AskActivity for the tapped doctor.
 * getContentView builds the list and the adapter field. initDataSource then fills that adapter on
 * every resume while the fragment is visible, and again each time the fragment is shown. The
 * response data is a JSON string whose list is parsed into DoctorEntity items, and those items
 * replace the adapter's contents.
 */
package com.bridavex.pocket.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.activity.AskActivity;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.DoctorEntity;
import com.bridavex.pocket.fragment.BaseFragment;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 问医生：医生列表，点一位医生去提问
 */
public class ConsultFragment extends BaseFragment {

    private BaseQuickAdapter<DoctorEntity, BaseViewHolder> adapter;

    public static ConsultFragment newInstance(String title) {
        return new ConsultFragment();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consult, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_doctor);
        // The adapter starts with an empty list, so nothing shows until the first successful
        // response arrives.
        adapter = new BaseQuickAdapter<DoctorEntity, BaseViewHolder>(R.layout.item_doctor, new ArrayList<DoctorEntity>()) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorEntity item) {
                // A price equal to "免费" is shown as is. Any other value gets a "¥" prefix, so "30"
                // shows as "¥30" and a null price shows as "¥null".
                helper.setText(R.id.tv_doc_name, item.getRealName())
                        .setText(R.id.tv_doc_role, item.getDoctorRole())
                        .setText(R.id.tv_doc_hospital, item.getHospitalName())
                        .setText(R.id.tv_doc_price, "免费".equals(item.getDocPrice()) ? "免费" : "¥" + item.getDocPrice());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                // No header view is added to this adapter, so the click position indexes getData()
                // directly.
                DoctorEntity doctor = adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), AskActivity.class);
                intent.putExtra("doctorName", doctor.getRealName());
                // The doctor's role is put under the extra key "position", not under a key named
                // after the role.
                intent.putExtra("position", doctor.getDoctorRole());
                intent.putExtra("doctorId", doctor.getDoctorId());
                intent.putExtra("price", doctor.getDocPrice());
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs even for a hidden fragment, so this check stops a hidden fragment from
        // loading. onHiddenChanged covers the later show.
        if (!isHidden()) {
            initDataSource();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the list is reloaded here on each
        // show.
        if (!hidden) {
            initDataSource();
        }
    }

    /**
     * 请求本院医生列表（第一页）
     */
    @Override
    protected void initDataSource() {
        // getUserBean never returns null, because UserManager substitutes an empty UserBean.
        // hospitalId can still be null, and it is then sent as null.
        Long hospitalId = fanrApp.userManager.getUserBean().getHospitalId();
        JDHttpClient.getInstance().requestDocList(getActivity(), hospitalId == null ? null : String.valueOf(hospitalId),
                null, 1, 20, null, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> bean) {
                        if (bean.isSuccess()) {
                            // The data string must be a JSON object with a "list" array. For
                            // example, {"list":[{…},{…}]} gives the adapter two DoctorEntity
                            // items, and setNewData drops the previous contents.
                            List<DoctorEntity> list = JSON.parseArray(JSON.parseObject(bean.getData()).getString("list"), DoctorEntity.class);
                            adapter.setNewData(list);
                        } else {
                            // Network and parse failures built by JDHttpResponseHandler also reach
                            // this branch, so their message is shown as a short toast.
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }
}
