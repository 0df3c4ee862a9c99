/*
 * Builds a horizontal row of equally wide text tabs from an array of titles and tracks which one
 * is chosen. setTabIndex checks the index, records it, and wraps the recolouring between the
 * listener's start and end callbacks. Clicking a tab selects it without force, so clicking it
 * again does nothing.
 */
package com.bridavex.pocket.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavex.pocket.R;

/**
 * 一排可点击的标签，选中的标签用主题色显示
 */
public class NavigationTabStrip extends LinearLayout {

    private String[] titles = new String[0];
    /**
     * -1 means no tab is chosen yet. It is reset whenever the titles change, so the next selection
     * always goes through.
     */
    private int tabIndex = -1;
    private OnTabStripSelectedIndexListener listener;

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 20, 0, 20);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabIndex(index, false);
                }
            });
            // Width 0 with weight 1 shares the row equally; for example, four titles get a quarter
            // each.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        tabIndex = -1;
    }

    /**
     * 选中第 index 个标签；force 为 true 时即使已选中也重新回调
     */
    public void setTabIndex(int index, boolean force) {
        // Out-of-range indexes are ignored, including any index before setTitles, when the length
        // is 0. The current tab is also ignored unless force is set.
        if (index < 0 || index >= titles.length || (index == tabIndex && !force)) {
            return;
        }
        tabIndex = index;
        if (listener != null) {
            listener.onStartTabSelected(titles[index], index);
        }
        // Relies on setTitles having added one TextView per title.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == index ? R.color.color_theme : R.color.textColorNormal));
        }
        if (listener != null) {
            listener.onEndTabSelected(titles[index], index);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }
}
