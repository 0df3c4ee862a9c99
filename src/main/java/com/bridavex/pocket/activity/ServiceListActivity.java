/*
 * Shows a vertical list of service offers under a pair of filter headers that share one dropdown
 * list. onCreate wires both headers and the dropdown to this activity, fills the two option lists,
 * then fills the RecyclerView with ten sample entries. Tapping a header records which header it
 * was in chooseListOne and shows the dropdown with that header's options. Tapping an option hides
 * the dropdown, stores its position and writes its text into the header. The back key closes an
 * open dropdown before it closes the screen.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridavex.pocket.R;
import com.bridavex.pocket.adapter.BuyServiceAdapter;
import com.bridavex.pocket.adapter.ServiceSortListAdapter;
import com.bridavex.pocket.bean.BuyServiceEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView categoryHeader, sortHeader;
    /**
     * One ListView serves as the dropdown for both headers: onClick swaps its adapter and makes it
     * visible, and onItemClick and the back key hide it.
     */
    private ListView list;
    /**
     * Records which header opened the dropdown, so onItemClick knows whether the position indexes
     * categoryOptions or sortOptions. It is null until a header is tapped, and onItemClick unboxes it, so the
     * dropdown must only be shown through onClick.
     */
    private Boolean chooseListOne;
    private RecyclerView recyclerView;

    private ArrayList<String> categoryOptions = new ArrayList<>();
    private ArrayList<String> sortOptions = new ArrayList<>();

    /**
     * Replaced with a fresh adapter on every header tap, so it holds whichever option list the
     * dropdown is showing.
     */
    private ServiceSortListAdapter adapter;

    /**
     * These hold the selected positions in categoryOptions and sortOptions, with -1 meaning nothing picked yet.
     * The current value is handed to each new adapter.
     */
    private int categoryPosition = -1;
    private int sortPosition = -1;
    /**
     * Handed to every ServiceSortListAdapter built in onClick; its handleMessage reads msg.what
     * and takes no other action.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);

        showCustomView("TOPSEARCH", "", true, false, true);

        this.categoryHeader = (TextView) this.findViewById(R.id.buy_service_sp1);
        this.sortHeader = (TextView) this.findViewById(R.id.buy_service_sp2);
        this.list = (ListView) this.findViewById(R.id.buy_service_list);
        this.recyclerView = (RecyclerView) findViewById(R.id.buy_service_recyclerview);
        // Both headers route to onClick, which tells them apart by view id.
        this.categoryHeader.setOnClickListener(this);
        this.sortHeader.setOnClickListener(this);
        this.list.setOnItemClickListener(this);
        // The option lists must be filled here, before any header tap, because onClick passes them
        // to the dropdown adapter as they are.
        initListData();
        initAdapter();
    }

    /**
     * Appends the fixed option strings; being called once from onCreate keeps the lists at three
     * category entries and four sort entries.
     */
    private void initListData() {
        this.categoryOptions.add("全部");
        this.categoryOptions.add("推荐");
        this.categoryOptions.add("热门");

        this.sortOptions.add("离我最近");
        this.sortOptions.add("最近访问");
        this.sortOptions.add("离我最近");
        this.sortOptions.add("最近访问");
    }

    /**
     * Builds ten identical sample entries with prices and distances held as strings, then shows
     * them with a vertical LinearLayoutManager. The local adapter here is a BuyServiceAdapter and
     * is separate from the adapter field.
     */
    public void initAdapter() {
        List<BuyServiceEntity> mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            BuyServiceEntity entity = new BuyServiceEntity();
            entity.setServiceName("四维彩超");
            entity.setServiceDetail("未出生宝宝的实时动态活动图像");
            entity.setServiceNowPrice("199");
            entity.setServiceOldPrice("999");
            entity.setDistance("9.9");
            entity.setSold("99");
            mList.add(entity);
        }
        BuyServiceAdapter adapter = new BuyServiceAdapter(mList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Every row opens ServiceDetailActivity with an Intent that carries no extras, so the
        // detail screen gets no sign of which row was tapped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转到详情
                Intent intent = new Intent(ServiceListActivity.this, ServiceDetailActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // chooseListOne is set before the list is shown so that onItemClick reads positions from
        // the same list the adapter displays. The stored position, -1 if nothing was picked yet,
        // goes to the new adapter along with the options. Other ids fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.buy_service_sp1:
                this.chooseListOne = true;
                this.list.setVisibility(View.VISIBLE);
                adapter = new ServiceSortListAdapter(this, this.categoryOptions, this.categoryPosition, this.mHandler);
                this.list.setAdapter(adapter);
                break;
            case R.id.buy_service_sp2:
                this.chooseListOne = false;
                this.list.setVisibility(View.VISIBLE);
                adapter = new ServiceSortListAdapter(this, this.sortOptions, this.sortPosition, this.mHandler);
                this.list.setAdapter(adapter);
                break;

            default:
                break;
        }
    }

    /**
     * position indexes whichever option list the last header tap put in the dropdown. Example:
     * tapping categoryHeader, then the second row, sets categoryPosition to 1, puts "推荐" in
     * categoryHeader and colours it 0xFFFF7C85 (opaque ARGB); the next tap on categoryHeader
     * passes 1 to its adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.list.setVisibility(View.GONE);
        if (chooseListOne) {
            categoryPosition = position;
            this.categoryHeader.setText(this.categoryOptions.get(position));
            this.categoryHeader.setTextColor(0xFFFF7C85);
        } else {
            sortPosition = position;
            this.sortHeader.setText(this.sortOptions.get(position));
            this.sortHeader.setTextColor(0xFFFF7C85);
        }

    }

    /**
     * Back with the dropdown open only hides it; back with it hidden finishes the activity. Other
     * keys reach no branch, and the method returns false for them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.list.getVisibility() == View.VISIBLE) {
                this.list.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Pairs with MobclickAgent.onResume so the analytics SDK can time the visit to this
        // screen.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
