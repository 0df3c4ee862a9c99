/*
 * Full-width dropdown popup that lists text labels and reports which row was tapped. setOnData
 * pulls the items from an OnGetData supplier. initDatasource then turns each item into a one-key
 * map under "abbreviation", which the SimpleAdapter binds to the row's text view. A row tap hands
 * its position and the raw item list back to the same supplier, so setOnData with a non-null
 * supplier must run before any row can be tapped.
 */
package com.bridavex.pocket.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.HospitalBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemSelectPopup extends PopupWindow implements
        AdapterView.OnItemClickListener {
    private Activity mActivity;
    private SimpleAdapter adapter;
    /**
     * Pairs the single map key with the row's text view; from and to must stay the same length and
     * order.
     */
    private String[] from = new String[]{"abbreviation"};
    private int[] to = new int[]{R.id.hositem_tv};
    /**
     * Raw items as supplied; every item yields exactly one row, so a row position indexes this
     * list directly.
     */
    private ArrayList<Object> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> hoslist = new ArrayList<>();
    OnGetData mOnGetData;

    public ItemSelectPopup(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        initView(this.mActivity);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_item_select_popup, null);
        this.setContentView(view);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        this.getContentView().setFocusableInTouchMode(true);
        this.getContentView().setFocusable(true);
        this.setBackgroundDrawable(null);

        ListView listView = view.findViewById(R.id.lv_selected);
        // The adapter holds hoslist itself, not a copy, and hoslist is only ever cleared and
        // refilled, never reassigned, so notifyDataSetChanged is enough to show new rows.
        adapter = new SimpleAdapter(context, hoslist, R.layout.hoslist, from, to);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initDatasource() {
        hoslist.clear();
        for (int i = 0; i < dataList.size(); i++) {
            // Items are matched by simple class name, case-insensitively; every other item is cast
            // to HashMap.
            if (dataList.get(i).getClass().getSimpleName().equalsIgnoreCase("HospitalBean")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("abbreviation", ((HospitalBean) dataList.get(i)).getAbbreviation());
                hoslist.add(map);
            } else {
                // plain map entries hold their label under the 1-based position key
                HashMap map = new HashMap<>();
                // The label is read under the item's 1-based position, so the item at index 0 is
                // read under key "1" and the item at index 2 under "3"; a missing key gives a null
                // label.
                map.put("abbreviation", ((HashMap) dataList.get(i)).get(String.valueOf(i + 1)));
                hoslist.add(map);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnData(OnGetData onGetData) {
        this.mOnGetData = onGetData;
        if (onGetData != null) {
            // The supplier's list replaces the current one, and the rows are rebuilt from it right
            // away.
            this.dataList = onGetData.onArrayList();
            initDatasource();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mOnGetData.onDataCallBack(position, dataList);
    }


    public interface OnGetData {
        public ArrayList<Object> onArrayList();

        public void onDataCallBack(int position, ArrayList<Object> dataList);
    }
}
