/*
 * Drops clicks arriving within a window after the last accepted one, three seconds by default, and
 * forwards the rest to onContinuousClick.
 */
package com.bridavex.pocket.listener;

import android.view.View;

/**
 * 处理连续点击事件
 */
public abstract class OnContinuousClickListener implements View.OnClickListener {

    // 3秒内点击视为连续点击
    private int maxTime = 3000;
    // 上次点击时间
    private long lastClickTime;

    public OnContinuousClickListener() {
    }

    public OnContinuousClickListener(int maxTime) {
        this.maxTime = maxTime;
    }

    public abstract void onContinuousClick(View v);

    @Override
    public void onClick(View v) {
        if (isContinuousClick()) {
            return;
        }
        onContinuousClick(v);
    }

    /**
     * 重新计时
     */
    public void reset() {
        // Zero makes the next gap the whole clock value, so the next click passes.
        lastClickTime = 0;
    }

    /**
     * 判断是否是连续点击事件
     *
     * @return 是否连续点击
     */
    private boolean isContinuousClick() {
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - lastClickTime;
        // Only accepted clicks move lastClickTime: with a 3000 window, clicks at t, t+1500 and
        // t+3100 accept the first and third, and a zero or negative gap is also accepted.
        if (0 < timeDifference && timeDifference < maxTime) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
