package com.bridavex.pocket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表控件
 */
public class FanrRefreshListView extends ListView {

    public FanrRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
