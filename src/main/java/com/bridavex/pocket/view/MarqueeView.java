/*
 * Rotates text lines in a ViewFlipper, one TextView per line, fading to the next every three
 * seconds. startWithList rebuilds the children and flips only when there are two or more lines. A
 * click reports the line's index and view to the item listener, and each change of the shown child
 * reports its index to the title listener.
 */
package com.bridavex.pocket.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridavex.pocket.R;
import com.bridavex.pocket.listener.SetTitleListener;

import java.util.List;

/**
 * 跑马灯：每条文字一个 TextView，定时翻到下一条
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;
    private SetTitleListener setTitleListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3000 ms between lines; the fade in and fade out come from the platform animations.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<String> list) {
        // Stopping and clearing first lets the list be replaced at any time without stale lines or
        // a running timer.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Captured per line so that each click reports its own index; for example, the third
            // line reports 2.
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(list.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorNormal));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, tv);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }

    /**
     * 每次翻页后回调当前条目的位置
     */
    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        // The child-count guard keeps an empty flipper from reporting a position.
        // getDisplayedChild gives the index after wrap-around, so moving past the last of 3 lines
        // reports 0.
        if (setTitleListener != null && getChildCount() > 0) {
            setTitleListener.setTitle(getDisplayedChild());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSetTitleListener(SetTitleListener setTitleListener) {
        this.setTitleListener = setTitleListener;
    }
}
