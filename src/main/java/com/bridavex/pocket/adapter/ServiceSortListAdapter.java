/*
 * A plain ListView adapter over option strings that marks one fixed position as selected.
 */
package com.bridavex.pocket.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridavex.pocket.R;

import java.util.ArrayList;

/**
 * 服务列表的筛选下拉：选中的一行用主题粉色标出。点击由 ListView 的 OnItemClickListener 处理。
 */
public class ServiceSortListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> data;
    /**
     * Fixed at construction; a position outside the list marks no row.
     */
    private int selectedPos;

    public ServiceSortListAdapter(Context context, ArrayList<String> data, int selectedPos, Handler handler) {
        this.context = context;
        this.data = data;
        this.selectedPos = selectedPos;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses convertView when one is given, which relies on the item layout's root being a
            // TextView, as the cast below assumes.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        TextView tv = (TextView) convertView;
        // The selected row gets a check-mark prefix and the highlight color, while every other row
        // is reset because rows are recycled; for example, with selectedPos 1 and options A and B,
        // row 1 shows ✓ B.
        tv.setText(position == selectedPos ? "✓ " + data.get(position) : data.get(position));
        tv.setTextColor(position == selectedPos ? 0xFFFF7C85 : 0xFF333333);
        return convertView;
    }
}
