/*
 * Makes each direct child of the layout a tab. After inflation every child gets a click handler
 * and tab 0 is selected. Selecting marks the chosen child as selected, gives text children the
 * theme or the normal colour, and then tells the listener.
 */
package com.bridavex.pocket.view.navibar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavex.pocket.R;

/**
 * 底部标签栏：每个直接子 View 是一个标签，选中的标签 setSelected(true)，文字标签用主题色
 */
public class AlphaTabsIndicator extends LinearLayout {

    private OnTabChangedListner listener;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabCurrenItem(index);
                }
            });
        }
        // The first selection uses select rather than setTabCurrenItem, so the listener gets no
        // call at inflation.
        select(0);
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }

    /**
     * 选中第 index 个标签并回调
     */
    public void setTabCurrenItem(int index) {
        // Clicks and code both land here, so the listener fires even when the tab was already
        // selected.
        select(index);
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An index outside the range leaves every child unselected.
            child.setSelected(i == index);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(ContextCompat.getColor(getContext(),
                        i == index ? R.color.color_theme : R.color.textColorNormal));
            }
        }
    }
}
